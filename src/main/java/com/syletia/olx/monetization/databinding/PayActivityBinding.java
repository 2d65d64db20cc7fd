/*
 * Holds typed references to the views of the pay_activity layout: a CoordinatorLayout root, a
 * toolbar wrapped in its own binding, and a FrameLayout container. Callers either call inflate,
 * which inflates the layout and hands the result to bind, or call bind on a root that was inflated
 * elsewhere. bind looks up each required id under the root in a fixed order and throws, naming the
 * first id it cannot find.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;
import com.syletia.olx.monetization.binding.ToolbarBinding;

public final class PayActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The constructor is private, so every instance comes from bind and each field holds a view that
   * was found under the root.
   */
  private PayActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull ToolbarBinding appBar, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own top view rather than the parent, which
    // is the view bind casts; attaching is then done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pay_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar_ = rootView.findViewById(id);
      if (appBar_ == null) {
        break missingId;
      }
      // appBar holds the ToolbarBinding built from the found view, not the raw view itself.
      ToolbarBinding appBar = ToolbarBinding.bind(appBar_);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new PayActivityBinding((CoordinatorLayout) rootView, appBar, fragmentContainer);
    }
    // id still holds the lookup that failed: if fragment_container is absent, id equals
    // R.id.fragment_container and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
