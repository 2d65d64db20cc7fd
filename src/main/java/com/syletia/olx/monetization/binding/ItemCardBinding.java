/*
 * Creates and binds the item card layout. inflate builds the views from LayoutIds.itemCard and
 * passes the top view to bind. bind resolves five children by id and returns a holder exposing all
 * of them along with the top view. A missing child stops bind at the first failed lookup and
 * raises a NullPointerException naming that id, so a holder is never built with a null field.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;

  @androidx.annotation.NonNull
  public final android.widget.TextView subtitleText;

  @androidx.annotation.NonNull
  public final android.widget.ImageView icon;

  /**
   * ConstraintLayout found under ViewIds.itemContainer. findViewById also matches the view it is
   * called on, so this is the top view itself if the layout gives the top view that id.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @androidx.annotation.NonNull
  public final android.widget.TextView actionText;

  private ItemCardBinding(
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
    @androidx.annotation.NonNull android.widget.TextView titleText,
    @androidx.annotation.NonNull android.widget.TextView subtitleText,
    @androidx.annotation.NonNull android.widget.ImageView icon,
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container,
    @androidx.annotation.NonNull android.widget.TextView actionText
  ) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.icon = icon;
    this.container = container;
    this.actionText = actionText;
  }

  @androidx.annotation.NonNull
  public static ItemCardBinding inflate(
    @androidx.annotation.NonNull android.view.LayoutInflater inflater,
    @androidx.annotation.Nullable android.view.ViewGroup parent,
    boolean attachToParent
  ) {
    int id = LayoutIds.itemCard;
    // The parent supplies layout params only, and false keeps the returned view as the card's own
    // top view. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemCardBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Locals are declared ahead of the labeled block so each lookup inside it can assign them.
    @androidx.annotation.NonNull android.widget.TextView titleText;
    @androidx.annotation.NonNull android.widget.TextView subtitleText;
    @androidx.annotation.NonNull android.widget.ImageView icon;
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container;
    int id;
    // Order here decides which id is reported when several are missing: title first, then
    // subtitle, icon, container and action text.
    missingId: {
      id = ViewIds.itemTitle;
      titleText = (android.widget.TextView) view.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitle;
      subtitleText = (android.widget.TextView) view.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.itemIcon;
      // The icon must be an ImageView; another view type under this id fails the cast.
      icon = (android.widget.ImageView) view.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.itemContainer;
      container = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.itemAction;
      android.widget.TextView actionText = (android.widget.TextView) view.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      // The view passed to bind becomes the top view and must be a ConstraintLayout, or this cast
      // throws.
      return new ItemCardBinding((androidx.constraintlayout.widget.ConstraintLayout) view, titleText, subtitleText, icon, container, actionText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
