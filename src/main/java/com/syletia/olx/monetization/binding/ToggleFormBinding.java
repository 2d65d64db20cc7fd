/*
 * Binds a form row with a toggle, labels and two text columns under a ConstraintLayout root. bind
 * looks up twelve IDs in a fixed order and takes the root itself as container partway through. It
 * stops at the first missing ID with a NullPointerException naming it. The barrier and guideline
 * are checked but not stored; every other view becomes a public field.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for a layout with a toggle and two text columns.
 */
public final class ToggleFormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton toggle;

  @NonNull
  public final TextView label;

  /**
   * Same object as rootView, typed as ConstraintLayout; bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView footer;

  /**
   * Takes the root, the barrier, the guideline and eleven views; of these, only the barrier and
   * the guideline are not stored.
   */
  private ToggleFormBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ToggleButton toggle, @NonNull Guideline guideline, @NonNull TextView label,
      @NonNull ConstraintLayout container, @NonNull TextView valueText, @NonNull TextView hint,
      @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
      @NonNull TextView subtitle, @NonNull TextView caption, @NonNull TextView amount,
      @NonNull TextView footer) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.label = label;
    this.container = container;
    this.valueText = valueText;
    this.hint = hint;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.subtitle = subtitle;
    this.caption = caption;
    this.amount = amount;
    this.footer = footer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so a root missing both the barrier and the toggle reports
      // ViewIds.optionBarrier.
      id = ViewIds.optionBarrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      ToggleButton toggle = rootView.findViewById(id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.optionLabel;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining eight lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.valueText;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      // The two columns must be LinearLayout instances; a different view type under these IDs
      // makes the implicit cast throw ClassCastException rather than the missing-view error.
      id = ViewIds.leftColumn;
      LinearLayout leftColumn = rootView.findViewById(id);
      if (leftColumn == null) {
        break missingId;
      }

      id = ViewIds.rightColumn;
      LinearLayout rightColumn = rootView.findViewById(id);
      if (rightColumn == null) {
        break missingId;
      }

      id = ViewIds.optionSubtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = ViewIds.footer;
      TextView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is cast again here, matching
      // container.
      return new ToggleFormBinding((ConstraintLayout) rootView, barrier, toggle, guideline, label,
          container, valueText, hint, leftColumn, rightColumn, subtitle, caption, amount, footer);
    }
    // Uses the id left by the failed lookup; for a missing ViewIds.footer, the eleven views before
    // it were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
