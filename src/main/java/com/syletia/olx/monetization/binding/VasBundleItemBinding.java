/*
 * Inflates or binds the vas_bundle_item layout, a LinearLayout row with the bundle's label, price,
 * strike price, discount percent, a detailsLayout container and an expire text. bind resolves
 * these six ids in declaration order. It either returns the binding or throws a
 * NullPointerException naming the first id with no view.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class VasBundleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bundleLabel;

  @NonNull
  public final TextView bundlePrice;

  @NonNull
  public final TextView bundleStrikePrice;

  @NonNull
  public final TextView bundleDiscountPercent;

  /**
   * This is the only non-text child here, a LinearLayout, and the feature item binding looks up
   * the same id name.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView bundleExpire;

  private VasBundleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bundleLabel, @NonNull TextView bundlePrice, @NonNull TextView bundleStrikePrice, @NonNull TextView bundleDiscountPercent, @NonNull LinearLayout detailsLayout, @NonNull TextView bundleExpire) {
    this.rootView = rootView;
    this.bundleLabel = bundleLabel;
    this.bundlePrice = bundlePrice;
    this.bundleStrikePrice = bundleStrikePrice;
    this.bundleDiscountPercent = bundleDiscountPercent;
    this.detailsLayout = detailsLayout;
    this.bundleExpire = bundleExpire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VasBundleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VasBundleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and a parent, when given, only supplies layout params. If
    // attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vas_bundle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VasBundleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, a layout lacking both bundleStrikePrice and bundleExpire stops at
    // bundleStrikePrice, because lookups run in field order and the first failure breaks out with
    // id set to it.
    missingId: {
      id = R.id.bundleLabel;
      TextView bundleLabel = rootView.findViewById(id);
      if (bundleLabel == null) {
        break missingId;
      }

      id = R.id.bundlePrice;
      // Each assignment casts the found view to its declared type. A widget of the wrong class
      // under one of these ids therefore throws a ClassCastException rather than the missing-id
      // exception.
      TextView bundlePrice = rootView.findViewById(id);
      if (bundlePrice == null) {
        break missingId;
      }

      id = R.id.bundleStrikePrice;
      TextView bundleStrikePrice = rootView.findViewById(id);
      if (bundleStrikePrice == null) {
        break missingId;
      }

      id = R.id.bundleDiscountPercent;
      TextView bundleDiscountPercent = rootView.findViewById(id);
      if (bundleDiscountPercent == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.bundleExpire;
      TextView bundleExpire = rootView.findViewById(id);
      if (bundleExpire == null) {
        break missingId;
      }

      return new VasBundleItemBinding((LinearLayout) rootView, bundleLabel, bundlePrice, bundleStrikePrice, bundleDiscountPercent, detailsLayout, bundleExpire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
