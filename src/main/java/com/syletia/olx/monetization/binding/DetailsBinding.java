/*
 * Wraps an already-inflated details layout. bind checks twelve child ids in a fixed order and, if
 * every lookup succeeds, builds a holder around the top ConstraintLayout. Only the two dividers
 * and the title and subtitle texts are exposed as fields. The other looked-up views matter only
 * because bind fails when any of them is absent. There is no inflate method here, so the caller
 * inflates the layout, or passes a view from an include, before calling bind.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;

import com.syletia.olx.monetization.ViewIds;

public final class DetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Top view returned by getRoot: the same view passed to bind, cast to ConstraintLayout.
     */
    @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  @androidx.annotation.NonNull
  public final android.view.View dividerTop;

  @androidx.annotation.NonNull
  public final android.view.View dividerBottom;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;

  @androidx.annotation.NonNull
  public final android.widget.TextView subtitleText;

  /**
   * Receives every looked-up view in bind's lookup order, but stores only the top view, the two
   * dividers and the title and subtitle.
   */
  private DetailsBinding(
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
    @androidx.annotation.NonNull android.widget.TextView extraText1,
    @androidx.annotation.NonNull android.view.View dividerTop,
    @androidx.annotation.NonNull android.view.View dividerBottom,
    @androidx.annotation.NonNull android.widget.TextView extraText2,
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout extraLayout2,
    @androidx.annotation.NonNull android.widget.TextView extraText3,
    @androidx.annotation.NonNull android.widget.TextView extraText4,
    @androidx.annotation.NonNull android.widget.TextView extraText5,
    @androidx.annotation.NonNull android.widget.TextView extraText6,
    @androidx.annotation.NonNull android.widget.TextView titleText,
    @androidx.annotation.NonNull android.widget.TextView extraText7,
    @androidx.annotation.NonNull android.widget.TextView subtitleText
  ) {
    this.root = root;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @androidx.annotation.NonNull
  public static DetailsBinding bind(@androidx.annotation.NonNull android.view.View view) {
    int id;
    // Lookups run in the order below. The first one that returns null jumps past the return with
    // id set to that lookup's id, so later views are never searched.
    missingId: {
      id = ViewIds.extraText1;
      // findViewById searches the whole subtree under view, so the target may be nested at any
      // depth. The cast throws ClassCastException if a view with this id exists but is not a
      // TextView.
      android.widget.TextView extraText1 = (android.widget.TextView) view.findViewById(id);
      if (extraText1 == null) {
        break missingId;
      }

      id = ViewIds.dividerTop;
      // Dividers are taken as plain Views, so any view type under this id passes.
      View dividerTop = view.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.dividerBottom;
      View dividerBottom = view.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.extraText2;
      android.widget.TextView extraText2 = (android.widget.TextView) view.findViewById(id);
      if (extraText2 == null) {
        break missingId;
      }

      id = ViewIds.extraLayout2;
      // This one must be a ConstraintLayout, unlike the TextView lookups around it.
      androidx.constraintlayout.widget.ConstraintLayout extraLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(id);
      if (extraLayout2 == null) {
        break missingId;
      }

      id = ViewIds.extraText3;
      android.widget.TextView extraText3 = (android.widget.TextView) view.findViewById(id);
      if (extraText3 == null) {
        break missingId;
      }

      id = ViewIds.extraText4;
      android.widget.TextView extraText4 = (android.widget.TextView) view.findViewById(id);
      if (extraText4 == null) {
        break missingId;
      }

      id = ViewIds.extraText5;
      android.widget.TextView extraText5 = (android.widget.TextView) view.findViewById(id);
      if (extraText5 == null) {
        break missingId;
      }

      id = ViewIds.extraText6;
      android.widget.TextView extraText6 = (android.widget.TextView) view.findViewById(id);
      if (extraText6 == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      android.widget.TextView titleText = (android.widget.TextView) view.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.extraText7;
      android.widget.TextView extraText7 = (android.widget.TextView) view.findViewById(id);
      if (extraText7 == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      android.widget.TextView subtitleText = (android.widget.TextView) view.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many neighbouring
      // parameters share the TextView type, so swapping two of them would still compile.
      return new DetailsBinding((androidx.constraintlayout.widget.ConstraintLayout) view, extraText1, dividerTop, dividerBottom, extraText2, extraLayout2, extraText3, extraText4, extraText5, extraText6, titleText, extraText7, subtitleText);
    }
    // getResourceName turns the numeric id into its resource name for the message. If the id is
    // not a known resource, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
