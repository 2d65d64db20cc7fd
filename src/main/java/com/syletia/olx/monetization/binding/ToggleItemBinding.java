/*
 * Binds one toggle row. bind requires an icon, title, subtitle, switch, status text and inner
 * container under the given view, and returns a holder exposing all of them except the icon. The
 * view passed in is stored both in the public root field and in rootView, which getRoot returns,
 * so both refer to the same ConstraintLayout. ScreenBinding calls bind on its toggle include, so a
 * failure here surfaces through ScreenBinding.bind.
 */
package com.syletia.olx.monetization.binding;

import com.syletia.olx.monetization.ViewIds;

public final class ToggleItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public view of the top layout. The constructor gets the same object for root and receiver,
     * so this equals getRoot().
     */
    @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;

  @androidx.annotation.NonNull
  public final android.widget.TextView subtitleText;

  @androidx.annotation.NonNull
  public final android.widget.Switch toggle;

  @androidx.annotation.NonNull
  public final android.widget.TextView statusText;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  /**
   * The field returned by getRoot; it holds the same view as root.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  private ToggleItemBinding(
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout receiver,
    @androidx.annotation.NonNull android.widget.ImageView extraIcon,
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
    @androidx.annotation.NonNull android.widget.TextView titleText,
    @androidx.annotation.NonNull android.widget.TextView subtitleText,
    @androidx.annotation.NonNull android.widget.Switch toggle,
    @androidx.annotation.NonNull android.widget.TextView statusText,
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container
  ) {
    this.rootView = receiver;
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toggle = toggle;
    this.statusText = statusText;
    this.container = container;
  }

  @androidx.annotation.NonNull
  public static ToggleItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    int id;
    missingId: {
      // The icon is checked first, so a missing icon is reported before the top-view cast is
      // tried.
      id = ViewIds.extraIcon;
      android.widget.ImageView extraIcon = (android.widget.ImageView) view.findViewById(id);
      if (extraIcon == null) {
        break missingId;
      }

      // The cast runs only after the icon lookup succeeds. A view that is not a ConstraintLayout
      // therefore throws ClassCastException here rather than a missing-id error.
      androidx.constraintlayout.widget.ConstraintLayout root = (androidx.constraintlayout.widget.ConstraintLayout) view;

      id = ViewIds.toggleTitle;
      android.widget.TextView titleText = (android.widget.TextView) view.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.toggleSubtitle;
      android.widget.TextView subtitleText = (android.widget.TextView) view.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.toggleSwitch;
      // Any view under this id that is not an android.widget.Switch fails the cast.
      android.widget.Switch toggle = (android.widget.Switch) view.findViewById(id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds.toggleStatus;
      android.widget.TextView statusText = (android.widget.TextView) view.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.toggleContainer;
      androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // root is passed twice, as receiver and as root, giving rootView and root the same view.
      return new ToggleItemBinding(root, extraIcon, root, titleText, subtitleText, toggle, statusText, container);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
