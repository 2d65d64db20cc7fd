/*
 * Binds the change_zone_fragment layout, whose LinearLayout root must contain a TextView,
 * chosenZone, and a FrameLayout, zonesContainer. inflate creates the tree and passes it to bind.
 * bind looks up both ids in that order and returns the holder. Otherwise it throws
 * NullPointerException with the resource name of the first id it could not find.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class ChangeZoneFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chosenZone;

  /**
   * This is bound as a FrameLayout. The layout must declare it with that type, or the assignment
   * from findViewById fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout zonesContainer;

  /**
   * This is private; callers go through inflate or bind.
   */
  private ChangeZoneFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView chosenZone, @NonNull FrameLayout zonesContainer) {
    this.rootView = rootView;
    this.chosenZone = chosenZone;
    this.zonesContainer = zonesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeZoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeZoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_zone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root even when it was attached, so getRoot returns the LinearLayout,
    // never the parent.
    return bind(root);
  }

  @NonNull
  public static ChangeZoneFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.chosenZone;
      TextView chosenZone = rootView.findViewById(id);
      if (chosenZone == null) {
        break missingId;
      }

      id = R.id.zonesContainer;
      FrameLayout zonesContainer = rootView.findViewById(id);
      if (zonesContainer == null) {
        break missingId;
      }

      return new ChangeZoneFragmentBinding((LinearLayout) rootView, chosenZone, zonesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
