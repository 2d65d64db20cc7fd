/*
 * Binds a CardView inflated from LayoutIds.cardText to its single required TextView under
 * ViewIds.titleText; inflate delegates to bind, which throws when that view is absent.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class CardTextBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  private CardTextBinding2(@NonNull CardView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cardText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding2 bind(@NonNull View rootView) {
    // With only one child there is no labeled block: the null check throws directly, naming the ID
    // by its resource name.
    int id = ViewIds.titleText;
    TextView titleText = rootView.findViewById(id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The CardView cast comes after the lookup, so a wrong root type surfaces as
    // ClassCastException only once the title has been found.
    return new CardTextBinding2((CardView) rootView, titleText);
  }
}
