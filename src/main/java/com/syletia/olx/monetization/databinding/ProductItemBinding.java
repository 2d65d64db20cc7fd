/*
 * Wraps the product_item layout, a LinearLayout root holding five TextViews, as one object with a
 * public final field per view. inflate creates the view tree and hands its root to bind, and bind
 * can also be called on a tree that is already inflated. Lookups run in declaration order, and the
 * first absent id stops the scan with a NullPointerException that names it.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView productSubtitle;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productRegularPrice;

  @NonNull
  public final TextView productCapacity;

  private ProductItemBinding(@NonNull LinearLayout rootView, @NonNull TextView productTitle, @NonNull TextView productSubtitle, @NonNull TextView productPrice, @NonNull TextView productRegularPrice, @NonNull TextView productCapacity) {
    this.rootView = rootView;
    this.productTitle = productTitle;
    this.productSubtitle = productSubtitle;
    this.productPrice = productPrice;
    this.productRegularPrice = productRegularPrice;
    this.productCapacity = productCapacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached and the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater builds layout params for the root from that parent's
    // type even though it does not attach the root.
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed check breaks to the shared throw after the block, while success
    // returns from inside it. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.productTitle;
      TextView productTitle = rootView.findViewById(id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.productSubtitle;
      TextView productSubtitle = rootView.findViewById(id);
      if (productSubtitle == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.productRegularPrice;
      TextView productRegularPrice = rootView.findViewById(id);
      if (productRegularPrice == null) {
        break missingId;
      }

      id = R.id.productCapacity;
      TextView productCapacity = rootView.findViewById(id);
      if (productCapacity == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ProductItemBinding((LinearLayout) rootView, productTitle, productSubtitle, productPrice, productRegularPrice, productCapacity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
