/*
 * Typed references for the pay_offline_mb_way layout, a LinearLayout root with a title text view
 * and a description text view. inflate inflates the layout, optionally adds it to a parent, then
 * calls bind; bind finds both views under the root and throws, naming the first missing id.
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

public final class PayOfflineMbWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mbWayTitle;

  @NonNull
  public final TextView mbWayDescription;

  private PayOfflineMbWayBinding(@NonNull LinearLayout rootView, @NonNull TextView mbWayTitle, @NonNull TextView mbWayDescription) {
    this.rootView = rootView;
    this.mbWayTitle = mbWayTitle;
    this.mbWayDescription = mbWayDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayOfflineMbWayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated detached, and placing getRoot() in the hierarchy is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayOfflineMbWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return value is the layout root itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pay_offline_mb_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayOfflineMbWayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that could
      // not be found.
      id = R.id.mbWayTitle;
      TextView mbWayTitle = rootView.findViewById(id);
      if (mbWayTitle == null) {
        break missingId;
      }

      id = R.id.mbWayDescription;
      TextView mbWayDescription = rootView.findViewById(id);
      if (mbWayDescription == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of another type.
      return new PayOfflineMbWayBinding((LinearLayout) rootView, mbWayTitle, mbWayDescription);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
