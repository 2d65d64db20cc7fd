/*
 * Binds the pay_offline_easypay layout, a LinearLayout root with three text views for a message, a
 * code and an amount. Views come either from inflate, which inflates the layout detached and then
 * binds it, or from bind on a root inflated elsewhere. bind checks the three ids in order and
 * stops at the first one that is absent.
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

public final class PayOfflineEasypayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView easypayOfflineMessage;

  @NonNull
  public final TextView payOfflineCode;

  @NonNull
  public final TextView payOfflineAmount;

  private PayOfflineEasypayBinding(@NonNull LinearLayout rootView, @NonNull TextView easypayOfflineMessage, @NonNull TextView payOfflineCode, @NonNull TextView payOfflineAmount) {
    this.rootView = rootView;
    this.easypayOfflineMessage = easypayOfflineMessage;
    this.payOfflineCode = payOfflineCode;
    this.payOfflineAmount = payOfflineAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayOfflineEasypayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is not attached and the caller must add
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayOfflineEasypayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than the parent; manual
    // attaching then requires a non-null parent.
    View root = inflater.inflate(R.layout.pay_offline_easypay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayOfflineEasypayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.easypayOfflineMessage;
      TextView easypayOfflineMessage = rootView.findViewById(id);
      if (easypayOfflineMessage == null) {
        break missingId;
      }

      // pay_offline_qiwi uses the same R.id.payOfflineCode; each lookup is scoped to the given
      // root, so each binding gets the view from the layout it was bound on.
      id = R.id.payOfflineCode;
      TextView payOfflineCode = rootView.findViewById(id);
      if (payOfflineCode == null) {
        break missingId;
      }

      id = R.id.payOfflineAmount;
      TextView payOfflineAmount = rootView.findViewById(id);
      if (payOfflineAmount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new PayOfflineEasypayBinding((LinearLayout) rootView, easypayOfflineMessage, payOfflineCode, payOfflineAmount);
    }
    // If, for example, only payOfflineAmount is missing, id still equals R.id.payOfflineAmount and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
