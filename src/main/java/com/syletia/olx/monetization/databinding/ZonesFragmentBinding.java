/*
 * Binds the zones_fragment layout to typed fields for its three required views: desc, mainList and
 * loading. The inflate overloads build the layout and hand its root to bind, which finds each view
 * by id and throws on the first one that is absent. The root must be a LinearLayout, because bind
 * casts it for getRoot.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class ZonesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final ProgressBar loading;

  private ZonesFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView desc, @NonNull RecyclerView mainList, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.desc = desc;
    this.mainList = mainList;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZonesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZonesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.zones_fragment, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZonesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order desc, mainList, loading. The id left set at a break names the first
    // view that is absent.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.mainList;
      RecyclerView mainList = rootView.findViewById(id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ZonesFragmentBinding((LinearLayout) rootView, desc, mainList, loading);
    }
    // The resource name, for example one ending in id/mainList, is what appears in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
