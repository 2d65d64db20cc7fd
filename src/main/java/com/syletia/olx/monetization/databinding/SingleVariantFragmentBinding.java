/*
 * Binds the single_variant_fragment layout: a FrameLayout root with a loading ProgressBar, a
 * content ScrollView, title texts, a RadioGroup, a nested variant card and a choose button. bind
 * resolves the direct views by id and hands the card's subtree to VariantCardBinding.bind, keeping
 * the resulting nested binding as a field. Construction succeeds only when this layout's ids and
 * every id the card binding requires are all present.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class SingleVariantFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView selectedVariantTitle;

  @NonNull
  public final RadioGroup variantTypeSelector;

  /**
   * A binding, not a view. The card's views are reached through variantCard.getRoot() and the
   * nested binding's own public fields.
   */
  @NonNull
  public final VariantCardBinding variantCard;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final Button chooseCta;

  private SingleVariantFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading, @NonNull ScrollView content, @NonNull TextView adTitle, @NonNull TextView selectedVariantTitle, @NonNull RadioGroup variantTypeSelector, @NonNull VariantCardBinding variantCard, @NonNull TextView durationLabel, @NonNull Button chooseCta) {
    this.rootView = rootView;
    this.loading = loading;
    this.content = content;
    this.adTitle = adTitle;
    this.selectedVariantTitle = selectedVariantTitle;
    this.variantTypeSelector = variantTypeSelector;
    this.variantCard = variantCard;
    this.durationLabel = durationLabel;
    this.chooseCta = chooseCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleVariantFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleVariantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation by addView, so the value returned to bind is
    // always this layout's own FrameLayout root.
    View root = inflater.inflate(R.layout.single_variant_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleVariantFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Success returns from inside the block, and every break lands on the throw below, so a partly
    // filled binding is never built.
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

      id = R.id.selectedVariantTitle;
      TextView selectedVariantTitle = rootView.findViewById(id);
      if (selectedVariantTitle == null) {
        break missingId;
      }

      id = R.id.variantTypeSelector;
      RadioGroup variantTypeSelector = rootView.findViewById(id);
      if (variantTypeSelector == null) {
        break missingId;
      }

      id = R.id.variantCard;
      // Looked up as a plain View because only the nested binding needs its concrete type, and
      // VariantCardBinding.bind casts it to CardView.
      View variantCard_ = rootView.findViewById(id);
      if (variantCard_ == null) {
        break missingId;
      }
      // If a view inside the card is missing, the NullPointerException comes from the nested bind
      // with that inner id, and the lookups below never run. Because this view was found by
      // R.id.variantCard, the nested lookup for that same id returns the card view itself.
      VariantCardBinding variantCard = VariantCardBinding.bind(variantCard_);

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

      // The constructor receives the nested binding rather than the raw card view.
      return new SingleVariantFragmentBinding((FrameLayout) rootView, loading, content, adTitle, selectedVariantTitle, variantTypeSelector, variantCard, durationLabel, chooseCta);
    }
    // id still holds the last id attempted in this method. A failure inside the nested card
    // binding never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
