/*
 * Inflates or binds the vas_feature_item layout, a LinearLayout row with a featureCheck check box.
 * The check box is followed by the same kinds of label, price, strike price, discount,
 * detailsLayout and expire views that the bundle row has. bind looks up all seven ids, starting
 * with featureCheck, and throws a NullPointerException naming the first one missing. It builds the
 * binding only when all are found.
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
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class VasFeatureItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The check box is the one field here that differs in kind from the bundle row. This class only
   * exposes it and sets no listener or checked state.
   */
  @NonNull
  public final CheckBox featureCheck;

  @NonNull
  public final TextView featureLabel;

  @NonNull
  public final TextView featurePrice;

  @NonNull
  public final TextView featureStrikePrice;

  @NonNull
  public final TextView featureDiscountPercent;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView featureExpire;

  private VasFeatureItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox featureCheck, @NonNull TextView featureLabel, @NonNull TextView featurePrice, @NonNull TextView featureStrikePrice, @NonNull TextView featureDiscountPercent, @NonNull LinearLayout detailsLayout, @NonNull TextView featureExpire) {
    this.rootView = rootView;
    this.featureCheck = featureCheck;
    this.featureLabel = featureLabel;
    this.featurePrice = featurePrice;
    this.featureStrikePrice = featureStrikePrice;
    this.featureDiscountPercent = featureDiscountPercent;
    this.detailsLayout = detailsLayout;
    this.featureExpire = featureExpire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VasFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VasFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, then added to parent only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.vas_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VasFeatureItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order matches field order, so a layout missing both featureCheck and featureExpire
    // reports featureCheck. The first failed lookup breaks out of the block with id still set to
    // it.
    missingId: {
      id = R.id.featureCheck;
      CheckBox featureCheck = rootView.findViewById(id);
      if (featureCheck == null) {
        break missingId;
      }

      id = R.id.featureLabel;
      TextView featureLabel = rootView.findViewById(id);
      if (featureLabel == null) {
        break missingId;
      }

      id = R.id.featurePrice;
      TextView featurePrice = rootView.findViewById(id);
      if (featurePrice == null) {
        break missingId;
      }

      id = R.id.featureStrikePrice;
      TextView featureStrikePrice = rootView.findViewById(id);
      if (featureStrikePrice == null) {
        break missingId;
      }

      id = R.id.featureDiscountPercent;
      TextView featureDiscountPercent = rootView.findViewById(id);
      if (featureDiscountPercent == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      // This lookup uses R.id.detailsLayout, the same id name the bundle row uses, so each
      // layout's bind fails without a view under it.
      LinearLayout detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.featureExpire;
      TextView featureExpire = rootView.findViewById(id);
      if (featureExpire == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type throws a
      // ClassCastException even after every child is found.
      return new VasFeatureItemBinding((LinearLayout) rootView, featureCheck, featureLabel, featurePrice, featureStrikePrice, featureDiscountPercent, detailsLayout, featureExpire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
