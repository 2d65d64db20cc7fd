/*
 * Binds the pay_offline_qiwi layout, a LinearLayout root with a single code text view; inflate
 * inflates it detached and calls bind, which throws naming the id if that view is absent.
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

public final class PayOfflineQiwiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payOfflineCode;

  private PayOfflineQiwiBinding(@NonNull LinearLayout rootView, @NonNull TextView payOfflineCode) {
    this.rootView = rootView;
    this.payOfflineCode = payOfflineCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayOfflineQiwiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayOfflineQiwiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is the layout root; attaching by hand requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pay_offline_qiwi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayOfflineQiwiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // pay_offline_easypay uses the same id; the lookup is scoped to this root, so it returns the
      // view from this layout.
      id = R.id.payOfflineCode;
      TextView payOfflineCode = rootView.findViewById(id);
      if (payOfflineCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new PayOfflineQiwiBinding((LinearLayout) rootView, payOfflineCode);
    }
    // With only one lookup, id here is always R.id.payOfflineCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
