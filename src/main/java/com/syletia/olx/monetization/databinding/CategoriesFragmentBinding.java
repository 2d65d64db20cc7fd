/*
 * Exposes the two required views of the categories_fragment layout, the RecyclerView mainList and
 * the ProgressBar loading, under a FrameLayout root. inflate builds the tree and hands it to bind.
 * bind checks mainList first and then loading, and throws naming whichever is absent first.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class CategoriesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This class sets neither an adapter nor a layout manager on the list; it only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final ProgressBar loading;

  private CategoriesFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView mainList, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.mainList = mainList;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): there is no parent, so the root's XML
    // layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.categories_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being searched. If both views are absent, the message names mainList
    // because it is checked first.
    missingId: {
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

      // This is reached only when both lookups returned non-null. The cast assumes a FrameLayout
      // root.
      return new CategoriesFragmentBinding((FrameLayout) rootView, mainList, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
