/*
 * Binds the top_up_fragment layout: a FrameLayout root containing a ProgressBar, a LinearLayout
 * content container, an info TextView and a RecyclerView. inflate adds an optional attach step and
 * then follows the same path as a direct bind call. An instance exists only after all four views
 * are found by id.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class TopUpFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id anywhere under the root, so the binding does not depend on where the ProgressBar
   * sits in the hierarchy.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView topUpFundsInfo;

  @NonNull
  public final RecyclerView topUpList;

  private TopUpFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading, @NonNull LinearLayout contentContainer, @NonNull TextView topUpFundsInfo, @NonNull RecyclerView topUpList) {
    this.rootView = rootView;
    this.loading = loading;
    this.contentContainer = contentContainer;
    this.topUpFundsInfo = topUpFundsInfo;
    this.topUpList = topUpList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.top_up_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopUpFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break skips the remaining lookups and goes straight to the throw after the block.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.topUpFundsInfo;
      TextView topUpFundsInfo = rootView.findViewById(id);
      if (topUpFundsInfo == null) {
        break missingId;
      }

      id = R.id.topUpList;
      RecyclerView topUpList = rootView.findViewById(id);
      if (topUpList == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrongly typed root with all ids present throws
      // ClassCastException rather than a missing-view error.
      return new TopUpFragmentBinding((FrameLayout) rootView, loading, contentContainer, topUpFundsInfo, topUpList);
    }
    // The resource name in the message points at the exact id missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
