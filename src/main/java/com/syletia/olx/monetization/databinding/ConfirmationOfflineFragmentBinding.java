/*
 * Binds the confirmation_offline_fragment layout. Its ScrollView root holds an ImageView, six
 * nested sections each bound by its own PayOffline binding class, a footer TextView and a submit
 * Button. inflate creates the tree and hands it to bind, which resolves every id in field order.
 * Each section is first found as a plain View and then passed to its class's bind to build the
 * nested holder. All six sections must exist in the layout, or bind throws naming the first id it
 * could not find.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class ConfirmationOfflineFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PayOfflineQiwiBinding qiwiOffline;

  @NonNull
  public final PayOfflineEasypayBinding easypayOffline;

  @NonNull
  public final PayOfflineMultibancoBinding multibancoOffline;

  @NonNull
  public final PayOfflineMbWayBinding mbWayOffline;

  @NonNull
  public final PayOfflinePayshopBinding payshopOffline;

  @NonNull
  public final PayOfflinePaynetBinding paynetOffline;

  @NonNull
  public final TextView payOfflineFooter;

  @NonNull
  public final Button submitButton;

  /**
   * This is private. Only bind calls it, and only after all nine lookups and the six nested binds
   * have run.
   */
  private ConfirmationOfflineFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView image, @NonNull PayOfflineQiwiBinding qiwiOffline, @NonNull PayOfflineEasypayBinding easypayOffline, @NonNull PayOfflineMultibancoBinding multibancoOffline, @NonNull PayOfflineMbWayBinding mbWayOffline, @NonNull PayOfflinePayshopBinding payshopOffline, @NonNull PayOfflinePaynetBinding paynetOffline, @NonNull TextView payOfflineFooter, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.image = image;
    this.qiwiOffline = qiwiOffline;
    this.easypayOffline = easypayOffline;
    this.multibancoOffline = multibancoOffline;
    this.mbWayOffline = mbWayOffline;
    this.payshopOffline = payshopOffline;
    this.paynetOffline = paynetOffline;
    this.payOfflineFooter = payOfflineFooter;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationOfflineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationOfflineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirmation_offline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationOfflineFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the last id tried, so the break reports the first absent view in field order.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The section is looked up as a plain View first, so its absence takes the same break as any
      // other id. Only a found view reaches PayOfflineQiwiBinding.bind, and the same two steps
      // repeat for the next five sections.
      id = R.id.qiwiOffline;
      View qiwiOffline_ = rootView.findViewById(id);
      if (qiwiOffline_ == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so the sections are resolved strictly one
      // after another, in field order.
      PayOfflineQiwiBinding qiwiOffline = PayOfflineQiwiBinding.bind(qiwiOffline_);

      id = R.id.easypayOffline;
      View easypayOffline_ = rootView.findViewById(id);
      if (easypayOffline_ == null) {
        break missingId;
      }
      PayOfflineEasypayBinding easypayOffline = PayOfflineEasypayBinding.bind(easypayOffline_);

      id = R.id.multibancoOffline;
      View multibancoOffline_ = rootView.findViewById(id);
      if (multibancoOffline_ == null) {
        break missingId;
      }
      PayOfflineMultibancoBinding multibancoOffline = PayOfflineMultibancoBinding.bind(multibancoOffline_);

      id = R.id.mbWayOffline;
      View mbWayOffline_ = rootView.findViewById(id);
      if (mbWayOffline_ == null) {
        break missingId;
      }
      PayOfflineMbWayBinding mbWayOffline = PayOfflineMbWayBinding.bind(mbWayOffline_);

      id = R.id.payshopOffline;
      View payshopOffline_ = rootView.findViewById(id);
      if (payshopOffline_ == null) {
        break missingId;
      }
      PayOfflinePayshopBinding payshopOffline = PayOfflinePayshopBinding.bind(payshopOffline_);

      id = R.id.paynetOffline;
      View paynetOffline_ = rootView.findViewById(id);
      if (paynetOffline_ == null) {
        break missingId;
      }
      PayOfflinePaynetBinding paynetOffline = PayOfflinePaynetBinding.bind(paynetOffline_);

      // Plain lookups resume here for the footer and the submit button.
      id = R.id.payOfflineFooter;
      TextView payOfflineFooter = rootView.findViewById(id);
      if (payOfflineFooter == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a ScrollView, the only type cast here. A ScrollView holds a single direct
      // child, so every view found above lies inside that child.
      return new ConfirmationOfflineFragmentBinding((ScrollView) rootView, image, qiwiOffline, easypayOffline, multibancoOffline, mbWayOffline, payshopOffline, paynetOffline, payOfflineFooter, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
