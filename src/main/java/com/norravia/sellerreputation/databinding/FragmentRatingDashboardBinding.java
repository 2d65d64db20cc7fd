/*
 * Defines the public face of the rating dashboard binding: the recycler view and empty-state text
 * it exposes, the view model slot, and static inflate methods. Both inflate paths go through
 * ViewDataBinding.inflateInternal with the dashboard layout. That call returns the binding class
 * the mapper builds for that layout.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.ratings.ui.RatingDashboardViewModel;

public abstract class FragmentRatingDashboardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Subclasses read this when bindings run; null is allowed and means no model is bound.
   */
  protected RatingDashboardViewModel mViewModel;

  protected FragmentRatingDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(@Nullable RatingDashboardViewModel viewModel);

  @NonNull
  public static FragmentRatingDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRatingDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentRatingDashboardBinding) ViewDataBinding.inflateInternal(inflater, FragmentLayouts.fragmentRatingDashboard, root, attachToRoot, component);
  }
}
