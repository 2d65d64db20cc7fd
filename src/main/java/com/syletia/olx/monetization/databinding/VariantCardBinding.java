/*
 * Binds the variant_card layout, whose root is a CardView holding price and discount texts, zone
 * and category texts, three LinearLayouts for features and a ToggleButton. Besides its own
 * inflate, bind is called by SingleVariantFragmentBinding and VariantsFragmentBinding on the card
 * view each finds under R.id.variantCard, so the same twelve lookups serve all three. Any id
 * absent from the card makes bind throw, which also stops the outer binding from being built.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class VariantCardBinding implements ViewBinding {
  /**
   * bind casts the passed view to CardView, so the fragment bindings' card view must be a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * When bound from a view found by R.id.variantCard, findViewById returns that view itself, so
   * this field and getRoot() are the same CardView. When this layout is inflated on its own, they
   * are the same object only if its root carries that id.
   */
  @NonNull
  public final CardView variantCard;

  @NonNull
  public final TextView newPremiumChip;

  @NonNull
  public final TextView variantPrice;

  @NonNull
  public final TextView variantOriginalPrice;

  @NonNull
  public final TextView variantDiscountPercent;

  @NonNull
  public final TextView variantUnitPrice;

  @NonNull
  public final TextView variantZone;

  @NonNull
  public final TextView variantCategories;

  @NonNull
  public final LinearLayout featuresContainer;

  /**
   * The expanded, collapsed and outer feature containers are all required, so a card layout
   * lacking any of them cannot be bound.
   */
  @NonNull
  public final LinearLayout variantFeaturesExpanded;

  @NonNull
  public final LinearLayout variantFeaturesCollapsed;

  /**
   * Must be a ToggleButton; a view with this id of another type throws ClassCastException at its
   * assignment in bind.
   */
  @NonNull
  public final ToggleButton featuresToggle;

  private VariantCardBinding(@NonNull CardView rootView, @NonNull CardView variantCard, @NonNull TextView newPremiumChip, @NonNull TextView variantPrice, @NonNull TextView variantOriginalPrice, @NonNull TextView variantDiscountPercent, @NonNull TextView variantUnitPrice, @NonNull TextView variantZone, @NonNull TextView variantCategories, @NonNull LinearLayout featuresContainer, @NonNull LinearLayout variantFeaturesExpanded, @NonNull LinearLayout variantFeaturesCollapsed, @NonNull ToggleButton featuresToggle) {
    this.rootView = rootView;
    this.variantCard = variantCard;
    this.newPremiumChip = newPremiumChip;
    this.variantPrice = variantPrice;
    this.variantOriginalPrice = variantOriginalPrice;
    this.variantDiscountPercent = variantDiscountPercent;
    this.variantUnitPrice = variantUnitPrice;
    this.variantZone = variantZone;
    this.variantCategories = variantCategories;
    this.featuresContainer = featuresContainer;
    this.variantFeaturesExpanded = variantFeaturesExpanded;
    this.variantFeaturesCollapsed = variantFeaturesCollapsed;
    this.featuresToggle = featuresToggle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VariantCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VariantCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params, and addView below performs any
    // attach.
    View root = inflater.inflate(R.layout.variant_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariantCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This first lookup can match rootView itself, since findViewById includes the view it is
      // called on.
      id = R.id.variantCard;
      CardView variantCard = rootView.findViewById(id);
      if (variantCard == null) {
        break missingId;
      }

      // From here on each id is looked up beneath the card, and the first one absent ends bind.
      id = R.id.newPremiumChip;
      TextView newPremiumChip = rootView.findViewById(id);
      if (newPremiumChip == null) {
        break missingId;
      }

      id = R.id.variantPrice;
      TextView variantPrice = rootView.findViewById(id);
      if (variantPrice == null) {
        break missingId;
      }

      id = R.id.variantOriginalPrice;
      TextView variantOriginalPrice = rootView.findViewById(id);
      if (variantOriginalPrice == null) {
        break missingId;
      }

      id = R.id.variantDiscountPercent;
      TextView variantDiscountPercent = rootView.findViewById(id);
      if (variantDiscountPercent == null) {
        break missingId;
      }

      id = R.id.variantUnitPrice;
      TextView variantUnitPrice = rootView.findViewById(id);
      if (variantUnitPrice == null) {
        break missingId;
      }

      id = R.id.variantZone;
      TextView variantZone = rootView.findViewById(id);
      if (variantZone == null) {
        break missingId;
      }

      id = R.id.variantCategories;
      TextView variantCategories = rootView.findViewById(id);
      if (variantCategories == null) {
        break missingId;
      }

      id = R.id.featuresContainer;
      LinearLayout featuresContainer = rootView.findViewById(id);
      if (featuresContainer == null) {
        break missingId;
      }

      id = R.id.variantFeaturesExpanded;
      LinearLayout variantFeaturesExpanded = rootView.findViewById(id);
      if (variantFeaturesExpanded == null) {
        break missingId;
      }

      id = R.id.variantFeaturesCollapsed;
      LinearLayout variantFeaturesCollapsed = rootView.findViewById(id);
      if (variantFeaturesCollapsed == null) {
        break missingId;
      }

      id = R.id.featuresToggle;
      ToggleButton featuresToggle = rootView.findViewById(id);
      if (featuresToggle == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed. A view of another type passed by
      // a caller throws ClassCastException here.
      return new VariantCardBinding((CardView) rootView, variantCard, newPremiumChip, variantPrice, variantOriginalPrice, variantDiscountPercent, variantUnitPrice, variantZone, variantCategories, featuresContainer, variantFeaturesExpanded, variantFeaturesCollapsed, featuresToggle);
    }
    // A nested caller's own label does not catch this. The exception passes up through the
    // fragment binding's bind and names the inner id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
