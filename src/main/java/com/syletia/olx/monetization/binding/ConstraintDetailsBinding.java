/*
 * Binds an already-inflated ConstraintLayout holding a summary block. bind requires ten child IDs
 * to be present, but the constructor keeps only four of them plus the root. There is no inflate
 * method, so callers inflate the layout themselves. A layout missing any of the ten, even one that
 * is not kept, makes bind throw.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syletia.olx.monetization.ViewIds;

public final class ConstraintDetailsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * Fields are assigned by position: divider holds the summaryDivider view, titleText the
   * summaryBodyText view, subtitleText the summaryValueText view and valueText the
   * summaryLabelText view. The views under summaryTitleText, summarySubtitleText,
   * summaryCaptionText, summaryLayout, summaryFooterText and summarySectionHeaderText are received
   * but not stored.
   */
  private ConstraintDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider, @NonNull TextView subtitleText2,
      @NonNull ConstraintLayout divider2, @NonNull TextView bodyText,
      @NonNull TextView valueText, @NonNull TextView labelText,
      @NonNull TextView footerText, @NonNull TextView sectionHeaderText) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = bodyText;
    this.subtitleText = valueText;
    this.valueText = labelText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, so when several views are
    // absent only the earliest in this sequence is reported.
    missingId: {
      id = ViewIds.summaryTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.summarySubtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.summaryDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.summaryCaptionText;
      TextView subtitleText2 = rootView.findViewById(id);
      if (subtitleText2 == null) {
        break missingId;
      }

      id = ViewIds.summaryLayout;
      ConstraintLayout divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.summaryBodyText;
      TextView bodyText = rootView.findViewById(id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.summaryValueText;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.summaryLabelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.summaryFooterText;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.summarySectionHeaderText;
      TextView sectionHeaderText = rootView.findViewById(id);
      if (sectionHeaderText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all ten lookups pass, so a root of another type
      // throws ClassCastException here.
      return new ConstraintDetailsBinding((ConstraintLayout) rootView, titleText, subtitleText,
          divider, subtitleText2, divider2, bodyText, valueText, labelText, footerText, sectionHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
