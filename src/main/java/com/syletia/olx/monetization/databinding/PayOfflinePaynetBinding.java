/*
 * Binds the pay_offline_paynet layout, whose only referenced view is its LinearLayout root, so
 * bind looks up no child ids and just wraps the root.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class PayOfflinePaynetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PayOfflinePaynetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayOfflinePaynetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayOfflinePaynetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; attaching by hand requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pay_offline_paynet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayOfflinePaynetBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only failure path besides the cast below, and the
    // message names the parameter rather than an id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new PayOfflinePaynetBinding((LinearLayout) rootView);
  }
}
