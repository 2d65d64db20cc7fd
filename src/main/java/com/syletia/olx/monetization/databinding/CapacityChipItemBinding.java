/*
 * Wraps the capacity_chip_item layout: a FrameLayout root with one required TextView,
 * capacityLabel. inflate builds the tree, and bind checks that the label exists, then returns the
 * holder or throws with the missing view's resource name.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class CapacityChipItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView capacityLabel;

  private CapacityChipItemBinding(@NonNull FrameLayout rootView, @NonNull TextView capacityLabel) {
    this.rootView = rootView;
    this.capacityLabel = capacityLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapacityChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's XML layout params. A caller that later adds the
    // chip with addView(child) gets the container's default params instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapacityChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so bind always receives the
    // FrameLayout itself.
    View root = inflater.inflate(R.layout.capacity_chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapacityChipItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.capacityLabel;
      TextView capacityLabel = rootView.findViewById(id);
      if (capacityLabel == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here rather than the NullPointerException
      // below.
      return new CapacityChipItemBinding((FrameLayout) rootView, capacityLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
