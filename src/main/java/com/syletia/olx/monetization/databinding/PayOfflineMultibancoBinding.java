/*
 * Binds the pay_offline_multibanco layout: a LinearLayout root with text views for a description,
 * an entity and a reference. inflate inflates the layout detached, attaches it by hand if asked,
 * and passes the root to bind. bind looks up the three ids in order, builds the binding only when
 * all are found, and otherwise throws naming the first missing id.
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

public final class PayOfflineMultibancoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView multibancoDescription;

  @NonNull
  public final TextView payOfflineEntity;

  @NonNull
  public final TextView payOfflineReference;

  /**
   * Private so instances come only from bind, which guarantees each field is non-null.
   */
  private PayOfflineMultibancoBinding(@NonNull LinearLayout rootView, @NonNull TextView multibancoDescription, @NonNull TextView payOfflineEntity, @NonNull TextView payOfflineReference) {
    this.rootView = rootView;
    this.multibancoDescription = multibancoDescription;
    this.payOfflineEntity = payOfflineEntity;
    this.payOfflineReference = payOfflineReference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayOfflineMultibancoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayOfflineMultibancoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach false returns the layout's own root, which bind casts; when
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_offline_multibanco, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayOfflineMultibancoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.multibancoDescription;
      TextView multibancoDescription = rootView.findViewById(id);
      if (multibancoDescription == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both entity and reference are missing, the error
      // names the entity.
      id = R.id.payOfflineEntity;
      TextView payOfflineEntity = rootView.findViewById(id);
      if (payOfflineEntity == null) {
        break missingId;
      }

      id = R.id.payOfflineReference;
      TextView payOfflineReference = rootView.findViewById(id);
      if (payOfflineReference == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new PayOfflineMultibancoBinding((LinearLayout) rootView, multibancoDescription, payOfflineEntity, payOfflineReference);
    }
    // id still holds the failed lookup, e.g. R.id.payOfflineReference when only that view is
    // absent, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
