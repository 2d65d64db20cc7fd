/*
 * Typed references for the pay_offline_payshop layout, a LinearLayout root with a description text
 * view and a limit text view. inflate inflates the layout detached, adds it to the parent if
 * requested, and then calls bind. bind finds both ids under the root in order and throws naming
 * the first one that is missing.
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

public final class PayOfflinePayshopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payshopDescription;

  @NonNull
  public final TextView payOfflineLimit;

  private PayOfflinePayshopBinding(@NonNull LinearLayout rootView, @NonNull TextView payshopDescription, @NonNull TextView payOfflineLimit) {
    this.rootView = rootView;
    this.payshopDescription = payshopDescription;
    this.payOfflineLimit = payOfflineLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayOfflinePayshopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the caller must place getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayOfflinePayshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root rather than the parent; attachToParent
    // true then requires a non-null parent.
    View root = inflater.inflate(R.layout.pay_offline_payshop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayOfflinePayshopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Setting id before each lookup leaves the failing id in place for the error path after a
      // break.
      id = R.id.payshopDescription;
      TextView payshopDescription = rootView.findViewById(id);
      if (payshopDescription == null) {
        break missingId;
      }

      id = R.id.payOfflineLimit;
      TextView payOfflineLimit = rootView.findViewById(id);
      if (payOfflineLimit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new PayOfflinePayshopBinding((LinearLayout) rootView, payshopDescription, payOfflineLimit);
    }
    // getResourceName converts the failed id into a readable name, e.g. that of
    // R.id.payOfflineLimit when only the limit view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
