/*
 * Binds the provider_item layout: a FrameLayout root wrapping a LinearLayout row with an ImageView
 * and three TextViews. Callers get an instance from inflate, which builds the tree and forwards it
 * to bind, or by calling bind directly on an existing tree. The instance only holds references to
 * these views and does not change their content.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class ProviderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always a different object from rootView once bind succeeds. The root must cast to FrameLayout
   * while this view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout providerItem;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final TextView providerBalance;

  @NonNull
  public final TextView providerExtraInfo;

  private ProviderItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout providerItem, @NonNull ImageView icon, @NonNull TextView providerName, @NonNull TextView providerBalance, @NonNull TextView providerExtraInfo) {
    this.rootView = rootView;
    this.providerItem = providerItem;
    this.icon = icon;
    this.providerName = providerName;
    this.providerBalance = providerBalance;
    this.providerExtraInfo = providerExtraInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params. The inflater is told not to attach
    // so that the manual addView below controls attaching.
    View root = inflater.inflate(R.layout.provider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // providerItem is checked first, so if both it and icon are absent the error names
      // providerItem.
      id = R.id.providerItem;
      LinearLayout providerItem = rootView.findViewById(id);
      if (providerItem == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.providerName;
      TextView providerName = rootView.findViewById(id);
      if (providerName == null) {
        break missingId;
      }

      id = R.id.providerBalance;
      TextView providerBalance = rootView.findViewById(id);
      if (providerBalance == null) {
        break missingId;
      }

      id = R.id.providerExtraInfo;
      TextView providerExtraInfo = rootView.findViewById(id);
      if (providerExtraInfo == null) {
        break missingId;
      }

      return new ProviderItemBinding((FrameLayout) rootView, providerItem, icon, providerName, providerBalance, providerExtraInfo);
    }
    // Only the first missing id is reported. After that view is restored, another missing view
    // further down the order may be reported on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
