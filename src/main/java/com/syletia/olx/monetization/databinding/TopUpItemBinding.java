/*
 * Binds the top_up_item layout, a LinearLayout row with two TextViews, so a caller can set both
 * texts through final fields after a single bind.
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

public final class TopUpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topUpValue;

  @NonNull
  public final TextView bonusValue;

  private TopUpItemBinding(@NonNull LinearLayout rootView, @NonNull TextView topUpValue, @NonNull TextView bonusValue) {
    this.rootView = rootView;
    this.topUpValue = topUpValue;
    this.bonusValue = bonusValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopUpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so bind always gets the row itself rather than the parent.
    View root = inflater.inflate(R.layout.top_up_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopUpItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // topUpValue is checked before bonusValue, so if both are missing the message names
    // topUpValue.
    missingId: {
      id = R.id.topUpValue;
      TextView topUpValue = rootView.findViewById(id);
      if (topUpValue == null) {
        break missingId;
      }

      id = R.id.bonusValue;
      TextView bonusValue = rootView.findViewById(id);
      if (bonusValue == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new TopUpItemBinding((LinearLayout) rootView, topUpValue, bonusValue);
    }
    // getResourceName converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
