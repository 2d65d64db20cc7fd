/*
 * Wraps an inflated CardView and the seven child views it must contain, so callers reach them
 * through final fields instead of repeated lookups. inflate creates the view from
 * LayoutIds.cardCheckBox and hands it to bind. bind looks up each child by ID in a fixed order and
 * stops at the first one that is absent; otherwise it builds the binding through the private
 * constructor. A binding only holds view references and is read-only once built.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class CardCheckBoxBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView footerText;

  /**
   * Fields are filled by position, not by parameter name. bind passes the views found under
   * selectableCheckBox, selectableTitleText, selectableSubtitleText, selectableValueText,
   * selectableDetailsLayout, selectableLabelText and selectableFooterText in that order, so each
   * field ends up holding the view whose ID shares its name.
   */
  private CardCheckBoxBinding(@NonNull CardView rootView, @NonNull CheckBox cardView,
      @NonNull TextView checkBox, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout detailsLayout,
      @NonNull TextView valueText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.checkBox = cardView;
    this.titleText = checkBox;
    this.subtitleText = titleText;
    this.valueText = subtitleText;
    this.detailsLayout = detailsLayout;
    this.labelText = valueText;
    this.footerText = labelText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the return value the
    // inflated card rather than the parent, while parent still supplies layout params; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutIds.cardCheckBox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing child; for example, if only the value text is absent, the first three lookups pass
    // and the message names selectableValueText.
    missingId: {
      id = ViewIds.selectableCheckBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.selectableTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.selectableSubtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.selectableValueText;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.selectableDetailsLayout;
      LinearLayout detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.selectableLabelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.selectableFooterText;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // The CardView cast runs only after every lookup succeeds, so a root of another type throws
      // ClassCastException here rather than a missing-ID error.
      return new CardCheckBoxBinding((CardView) rootView, checkBox, titleText, subtitleText,
          valueText, detailsLayout, labelText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
