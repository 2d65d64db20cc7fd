/*
 * Gives typed access to a layout whose root is a CoordinatorLayout holding an included toolbar and
 * a fragment container. Both inflate overloads end in bind. bind checks each required child in
 * turn and wraps the included view in a ToolbarBinding. It builds the binding only when every
 * lookup succeeds, and otherwise throws with the resource name of the first missing view.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class MonetizationContainerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarBinding includedLayout;

  /**
   * The fragment container is required by bind but is not assigned to any field, so this binding
   * keeps only the root and the toolbar binding.
   */
  private MonetizationContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarBinding includedLayout,
      @NonNull FragmentContainerView monetisationFragmentsContainer) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonetizationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonetizationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, while parent still supplies layout params. When attachToParent is true, the parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.monetization_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonetizationContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break to the shared error path below. id is set
    // before each lookup, so after a break it holds the id of the view that was missing.
    missingId: {
      id = ViewIds.included_layout;
      View includedLayout = rootView.findViewById(id);
      if (includedLayout == null) {
        break missingId;
      }
      // The toolbar binding is created before the fragment container is checked, so it is built
      // even when the later lookup fails.
      ToolbarBinding binding_includedLayout = ToolbarBinding.bind(includedLayout);

      id = ViewIds.monetisation_fragments_container;
      FragmentContainerView monetisationFragmentsContainer = rootView.findViewById(id);
      if (monetisationFragmentsContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new MonetizationContainerBinding((CoordinatorLayout) rootView, binding_includedLayout,
          monetisationFragmentsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
