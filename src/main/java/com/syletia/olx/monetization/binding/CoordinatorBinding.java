/*
 * Turns the coordinator layout into a typed holder. inflate builds the views from the layout
 * resource and hands the top view to bind. bind looks up each required child by id and either
 * builds the holder or throws, naming the first id it cannot find. The toolbar child is itself
 * wrapped by ToolbarBinding.bind, so its own views are resolved in the same call. Callers reach
 * the toolbar holder through toolbarInclude and the top view through getRoot.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class CoordinatorBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout root;

  @androidx.annotation.NonNull
  public final ToolbarBinding toolbarInclude;

  private CoordinatorBinding(
    @androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout root,
    @androidx.annotation.NonNull ToolbarBinding toolbarInclude,
    @androidx.annotation.NonNull androidx.fragment.app.FragmentContainerView coordinatorFragment
  ) {
    this.root = root;
    this.toolbarInclude = toolbarInclude;
  }

  @androidx.annotation.NonNull
  public static CoordinatorBinding inflate(
    @androidx.annotation.NonNull android.view.LayoutInflater inflater
  ) {
    // With no parent, the inflated view gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CoordinatorBinding inflate(
    @androidx.annotation.NonNull android.view.LayoutInflater inflater,
    @androidx.annotation.Nullable android.view.ViewGroup parent,
    boolean attachToParent
  ) {
    int id = LayoutIds.coordinator;
    // The parent is passed only so the inflater can build layout params. Passing false makes
    // inflate return the layout's own top view rather than the parent, which bind needs for its
    // cast. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CoordinatorBinding bind(@androidx.annotation.NonNull android.view.View view) {
    @androidx.annotation.NonNull ToolbarBinding toolbarInclude;
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was searching
    // for, so the message below names the first missing view in lookup order.
    missingId: {
      id = ViewIds.toolbarInclude;
      View toolbarInclude_ = view.findViewById(id);
      if (toolbarInclude_ == null) {
        break missingId;
      }
      toolbarInclude = ToolbarBinding.bind(toolbarInclude_);

      id = ViewIds.coordinatorFragment;
      // The fragment container must be present for bind to succeed, even though the holder exposes
      // only the toolbar.
      androidx.fragment.app.FragmentContainerView coordinatorFragment = (androidx.fragment.app.FragmentContainerView) view.findViewById(id);
      if (coordinatorFragment == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a CoordinatorLayout; any other view type
      // throws ClassCastException here.
      return new CoordinatorBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) view, toolbarInclude, coordinatorFragment);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return root;
  }
}
