/*
 * Binds a CardView inflated from LayoutIds.cardDetails to six required child views: title,
 * subtitle, a details LinearLayout, and value, label and footer texts. inflate produces the view
 * and delegates to bind. bind checks each child in order and throws on the first absent ID;
 * otherwise it passes all of them to the private constructor.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class CardDetailsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView footerText;

  /**
   * cardView receives the same root object as rootView and only rootView is kept; every other
   * field is stored under its own parameter name.
   */
  private CardDetailsBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull LinearLayout detailsLayout, @NonNull TextView valueText,
      @NonNull TextView labelText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailsLayout = detailsLayout;
    this.valueText = valueText;
    this.labelText = labelText;
    this.footerText = footerText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cardDetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // even when every child is present.
    CardView cardView = (CardView) rootView;

    int id;
    // A break out of this block lands on the error path with id still set to the lookup that
    // returned null. getResourceName turns that ID into its resource name for the exception
    // message; an ID the resources do not know would throw Resources.NotFoundException instead.
    missingId: {
      id = ViewIds.cardTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.cardDetailsLayout;
      LinearLayout detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.cardValueText;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.cardLabelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.cardFooterText;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      return new CardDetailsBinding((CardView) rootView, cardView, titleText, subtitleText,
          detailsLayout, valueText, labelText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
