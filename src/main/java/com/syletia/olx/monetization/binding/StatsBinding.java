/*
 * Checks the stats layout. bind requires four TextViews under the given view, in the order
 * textOne, textTwo, textThree, extraText7, and wraps the view as a ConstraintLayout. The holder
 * exposes only getRoot, so the texts are not reachable through it and must be found again from the
 * top view.
 */
package com.syletia.olx.monetization.binding;

import com.syletia.olx.monetization.ViewIds;

public final class StatsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  private StatsBinding(
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
    @androidx.annotation.NonNull android.widget.TextView textOne,
    @androidx.annotation.NonNull android.widget.TextView textTwo,
    @androidx.annotation.NonNull android.widget.TextView textThree,
    @androidx.annotation.NonNull android.widget.TextView extraText7
  ) {
    this.root = root;
  }

  @androidx.annotation.NonNull
  public static StatsBinding bind(@androidx.annotation.NonNull android.view.View view) {
    int id;
    // The first text that cannot be found, in the order above, is the one named in the exception.
    missingId: {
      id = ViewIds.textOne;
      android.widget.TextView textOne = (android.widget.TextView) view.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      android.widget.TextView textTwo = (android.widget.TextView) view.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.textThree;
      android.widget.TextView textThree = (android.widget.TextView) view.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.extraText7;
      android.widget.TextView extraText7 = (android.widget.TextView) view.findViewById(id);
      if (extraText7 == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new StatsBinding((androidx.constraintlayout.widget.ConstraintLayout) view, textOne, textTwo, textThree, extraText7);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
