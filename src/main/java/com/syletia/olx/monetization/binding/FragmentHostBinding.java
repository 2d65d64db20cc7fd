/*
 * Checks that a fragment-hosting layout contains its two titles, a fragment container, an icon
 * text, a divider and an action text, and keeps the root, one title and the divider. bind looks
 * the views up in a fixed order, casting the root to ConstraintLayout partway through. It throws
 * naming the first ID it cannot find.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for a layout hosting a fragment container.
 */
public final class FragmentHostBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under ViewIds.hostTitle, not the one found under ViewIds.titleText.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  /**
   * confirmationScreen is the same object as rootView; only title and divider are kept as fields
   * besides the root.
   */
  private FragmentHostBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView title, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout confirmationScreen, @NonNull TextView emoji,
      @NonNull View divider, @NonNull TextView confirmationButton) {
    this.rootView = rootView;
    this.title = title;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.hostTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so a root that is not a ConstraintLayout
      // fails with ClassCastException once the first three lookups have passed.
      ConstraintLayout confirmationScreen = (ConstraintLayout) rootView;

      id = ViewIds.iconText;
      TextView emoji = rootView.findViewById(id);
      if (emoji == null) {
        break missingId;
      }

      // Typed as plain View, so any view type carrying this ID satisfies the check.
      id = ViewIds.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      TextView confirmationButton = rootView.findViewById(id);
      if (confirmationButton == null) {
        break missingId;
      }

      return new FragmentHostBinding((ConstraintLayout) rootView, titleText, title,
          fragmentContainer, confirmationScreen, emoji, divider, confirmationButton);
    }
    // id holds the last ID tried, which is the first missing view; for a missing ViewIds.divider,
    // every lookup before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
