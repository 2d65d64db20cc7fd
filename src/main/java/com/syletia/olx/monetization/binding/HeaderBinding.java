/*
 * Binds the header layout by looking up three TextViews under the given view and wrapping that
 * view as a ConstraintLayout. Only the title is exposed. The two other texts are required only in
 * that bind throws if either one is missing.
 */
package com.syletia.olx.monetization.binding;

import com.syletia.olx.monetization.ViewIds;

public final class HeaderBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;

  private HeaderBinding(
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
    @androidx.annotation.NonNull android.widget.TextView titleText,
    @androidx.annotation.NonNull android.widget.TextView extraText8,
    @androidx.annotation.NonNull android.widget.TextView extraText9
  ) {
    this.root = root;
    this.titleText = titleText;
  }

  @androidx.annotation.NonNull
  public static HeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    int id;
    missingId: {
      // The title is found under ViewIds.headerTitle and exposed as titleText.
      id = ViewIds.headerTitle;
      android.widget.TextView titleText = (android.widget.TextView) view.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A missing extraText8 or extraText9 still fails the whole bind, even though neither is
      // kept.
      id = ViewIds.extraText8;
      android.widget.TextView extraText8 = (android.widget.TextView) view.findViewById(id);
      if (extraText8 == null) {
        break missingId;
      }

      id = ViewIds.extraText9;
      android.widget.TextView extraText9 = (android.widget.TextView) view.findViewById(id);
      if (extraText9 == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new HeaderBinding((androidx.constraintlayout.widget.ConstraintLayout) view, titleText, extraText8, extraText9);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
