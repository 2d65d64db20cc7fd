/*
 * Binds the card item layout: it finds a divider, an icon and a label inside a CardView root, and
 * exposes the icon, the label and the card itself. inflate builds the layout under a parent and
 * hands the new view to bind, which checks that each required ID is present.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for {@link LayoutIds#cardItem}.
 */
public final class CardItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Same object as the root; bind assigns the cast root view to both.
   */
  @NonNull
  public final CardView card;

  private CardItemBinding(@NonNull CardView root, @NonNull ImageView divider,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull CardView card) {
    this.root = root;
    this.icon = icon;
    this.label = label;
    this.card = card;
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }

  /**
   * Lookups run divider, icon, label in that order, and the divider must exist even though it is
   * not kept as a field.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cardDivider;
      ImageView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cardIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.cardLabel;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // No lookup here: the root itself must be a CardView, or this cast throws ClassCastException
      // before construction.
      CardView card = (CardView) rootView;

      return new CardItemBinding((CardView) rootView, divider, icon, label, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout params and the returned
    // view is the card's root; it is added to parent below only when requested, and bind runs on
    // it in either case.
    View root = inflater.inflate(LayoutIds.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
