/*
 * Holds typed references to the four required views of the pay_qiwi_wallet layout, whose root is a
 * FrameLayout. Both inflate overloads end in bind. bind looks each view up by id in a fixed order
 * and stops at the first one that is absent, so an instance always has every field set.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.syletia.olx.monetization.R;

public final class PayQiwiWalletBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView qiwiYourPhoneNumber;

  @NonNull
  public final TextInputLayout qiwiPhoneInput;

  @NonNull
  public final Button qiwiButton;

  private PayQiwiWalletBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView qiwiYourPhoneNumber, @NonNull TextInputLayout qiwiPhoneInput, @NonNull Button qiwiButton) {
    this.rootView = rootView;
    this.container = container;
    this.qiwiYourPhoneNumber = qiwiYourPhoneNumber;
    this.qiwiPhoneInput = qiwiPhoneInput;
    this.qiwiButton = qiwiButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayQiwiWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayQiwiWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, and parent only supplies layout params
    // here. Attaching is done by hand below, so bind always receives the inflated layout root
    // rather than the parent the inflater would return.
    View root = inflater.inflate(R.layout.pay_qiwi_wallet, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayQiwiWalletBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.qiwiYourPhoneNumber;
      TextView qiwiYourPhoneNumber = rootView.findViewById(id);
      if (qiwiYourPhoneNumber == null) {
        break missingId;
      }

      id = R.id.qiwiPhoneInput;
      TextInputLayout qiwiPhoneInput = rootView.findViewById(id);
      if (qiwiPhoneInput == null) {
        break missingId;
      }

      id = R.id.qiwiButton;
      Button qiwiButton = rootView.findViewById(id);
      if (qiwiButton == null) {
        break missingId;
      }

      return new PayQiwiWalletBinding((FrameLayout) rootView, container, qiwiYourPhoneNumber, qiwiPhoneInput, qiwiButton);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // container is found but qiwiYourPhoneNumber is not, the second check breaks out and the
    // message names qiwiYourPhoneNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
