/*
 * Binds the variants_fragment layout: a FrameLayout root with a ProgressBar and a ScrollView
 * holding the ad title, a capacities RecyclerView, a RadioGroup with three RadioButtons, a nested
 * variant card, a suggestion card with texts and a button, a duration label and a choose button.
 * bind runs fifteen id lookups in declaration order and hands the card's subtree to
 * VariantCardBinding.bind partway through. The first missing view stops construction with a
 * NullPointerException naming it, so callers get either a binding with every field set or none.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class VariantsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final RecyclerView capacitiesList;

  /**
   * bind finds the group and the three type buttons separately by id. It checks only that each
   * exists under the root, not that the buttons are children of this group.
   */
  @NonNull
  public final RadioGroup variantTypeSelector;

  @NonNull
  public final RadioButton businessType;

  @NonNull
  public final RadioButton premiumType;

  @NonNull
  public final RadioButton megaType;

  /**
   * A nested binding whose fields give access to the card's views. Its root is the view found by
   * R.id.variantCard.
   */
  @NonNull
  public final VariantCardBinding variantCard;

  /**
   * Found directly as a CardView, unlike variantCard, which is wrapped in its own binding.
   */
  @NonNull
  public final CardView suggestionCard;

  @NonNull
  public final TextView suggestionTitle;

  @NonNull
  public final TextView suggestionSubtitle;

  @NonNull
  public final Button suggestionCta;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final Button chooseCta;

  private VariantsFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading, @NonNull ScrollView content, @NonNull TextView adTitle, @NonNull RecyclerView capacitiesList, @NonNull RadioGroup variantTypeSelector, @NonNull RadioButton businessType, @NonNull RadioButton premiumType, @NonNull RadioButton megaType, @NonNull VariantCardBinding variantCard, @NonNull CardView suggestionCard, @NonNull TextView suggestionTitle, @NonNull TextView suggestionSubtitle, @NonNull Button suggestionCta, @NonNull TextView durationLabel, @NonNull Button chooseCta) {
    this.rootView = rootView;
    this.loading = loading;
    this.content = content;
    this.adTitle = adTitle;
    this.capacitiesList = capacitiesList;
    this.variantTypeSelector = variantTypeSelector;
    this.businessType = businessType;
    this.premiumType = premiumType;
    this.megaType = megaType;
    this.variantCard = variantCard;
    this.suggestionCard = suggestionCard;
    this.suggestionTitle = suggestionTitle;
    this.suggestionSubtitle = suggestionSubtitle;
    this.suggestionCta = suggestionCta;
    this.durationLabel = durationLabel;
    this.chooseCta = chooseCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VariantsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VariantsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that bind receives the layout's own root. The
    // attach, if requested, happens afterwards.
    View root = inflater.inflate(R.layout.variants_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariantsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id lookup searches the whole tree from rootView. A hit on a view of the wrong class
    // throws ClassCastException, not the missing-view error.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.capacitiesList;
      RecyclerView capacitiesList = rootView.findViewById(id);
      if (capacitiesList == null) {
        break missingId;
      }

      id = R.id.variantTypeSelector;
      RadioGroup variantTypeSelector = rootView.findViewById(id);
      if (variantTypeSelector == null) {
        break missingId;
      }

      id = R.id.businessType;
      RadioButton businessType = rootView.findViewById(id);
      if (businessType == null) {
        break missingId;
      }

      id = R.id.premiumType;
      RadioButton premiumType = rootView.findViewById(id);
      if (premiumType == null) {
        break missingId;
      }

      id = R.id.megaType;
      RadioButton megaType = rootView.findViewById(id);
      if (megaType == null) {
        break missingId;
      }

      id = R.id.variantCard;
      // Kept as a plain View, because VariantCardBinding.bind performs the CardView cast.
      View variantCard_ = rootView.findViewById(id);
      if (variantCard_ == null) {
        break missingId;
      }
      // Lookups after this run only if the nested bind returns. For example, with the card
      // complete but suggestionTitle missing, the card is bound first and the message then names
      // suggestionTitle.
      VariantCardBinding variantCard = VariantCardBinding.bind(variantCard_);

      id = R.id.suggestionCard;
      CardView suggestionCard = rootView.findViewById(id);
      if (suggestionCard == null) {
        break missingId;
      }

      id = R.id.suggestionTitle;
      TextView suggestionTitle = rootView.findViewById(id);
      if (suggestionTitle == null) {
        break missingId;
      }

      id = R.id.suggestionSubtitle;
      TextView suggestionSubtitle = rootView.findViewById(id);
      if (suggestionSubtitle == null) {
        break missingId;
      }

      id = R.id.suggestionCta;
      Button suggestionCta = rootView.findViewById(id);
      if (suggestionCta == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = rootView.findViewById(id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.chooseCta;
      Button chooseCta = rootView.findViewById(id);
      if (chooseCta == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (TextView,
      // Button, RadioButton), so a swap would still compile and assign views to the wrong fields.
      return new VariantsFragmentBinding((FrameLayout) rootView, loading, content, adTitle, capacitiesList, variantTypeSelector, businessType, premiumType, megaType, variantCard, suggestionCard, suggestionTitle, suggestionSubtitle, suggestionCta, durationLabel, chooseCta);
    }
    // id holds the last id tried in this method. Failures inside the card binding never reach
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
