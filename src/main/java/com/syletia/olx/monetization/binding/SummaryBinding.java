/*
 * Inflates or binds the summary layout and exposes its five TextViews by position, first through
 * fifth. inflate builds the views from LayoutIds.summary, optionally attaches them, and delegates
 * to bind. bind resolves each text by id and fails with a NullPointerException naming the first
 * missing one. A returned holder always has all five fields set.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class SummaryBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Top view returned by getRoot: the inflated or given view, cast to ConstraintLayout.
     */
    @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  @androidx.annotation.NonNull
  public final android.widget.TextView firstText;

  @androidx.annotation.NonNull
  public final android.widget.TextView secondText;

  @androidx.annotation.NonNull
  public final android.widget.TextView thirdText;

  @androidx.annotation.NonNull
  public final android.widget.TextView fourthText;

  @androidx.annotation.NonNull
  public final android.widget.TextView fifthText;

  private SummaryBinding(
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
    @androidx.annotation.NonNull android.widget.TextView firstText,
    @androidx.annotation.NonNull android.widget.TextView secondText,
    @androidx.annotation.NonNull android.widget.TextView thirdText,
    @androidx.annotation.NonNull android.widget.TextView fourthText,
    @androidx.annotation.NonNull android.widget.TextView fifthText
  ) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @androidx.annotation.NonNull
  public static SummaryBinding inflate(
    @androidx.annotation.NonNull android.view.LayoutInflater inflater,
    @androidx.annotation.Nullable android.view.ViewGroup parent,
    boolean attachToParent
  ) {
    int id = LayoutIds.summary;
    // false keeps the inflater from attaching, so the returned view is the summary's own top view
    // and bind can cast it. The addView below performs the attachment when asked, and then
    // requires a non-null parent.
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SummaryBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Locals are declared before the labeled block so the lookups inside it can assign them.
    @androidx.annotation.NonNull android.widget.TextView firstText;
    @androidx.annotation.NonNull android.widget.TextView secondText;
    @androidx.annotation.NonNull android.widget.TextView thirdText;
    @androidx.annotation.NonNull android.widget.TextView fourthText;
    @androidx.annotation.NonNull android.widget.TextView fifthText;
    int id;
    // Lookups run first to fifth; a null at any step skips the rest and reports that step's id.
    missingId: {
      id = ViewIds.firstText;
      firstText = (android.widget.TextView) view.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      secondText = (android.widget.TextView) view.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.thirdText;
      thirdText = (android.widget.TextView) view.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.fourthText;
      fourthText = (android.widget.TextView) view.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.fifthText;
      fifthText = (android.widget.TextView) view.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      // The view given to bind must be a ConstraintLayout or this cast throws.
      return new SummaryBinding((androidx.constraintlayout.widget.ConstraintLayout) view, firstText, secondText, thirdText, fourthText, fifthText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
