package com.norravia.sellerreputation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.norravia.sellerreputation.BR;
import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.ratings.ui.RatingDashboardViewModel;
import com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState;
import com.norravia.ui.view.OlxIndefiniteProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dirty bits: 0x1 means the state LiveData changed, 0x2 means the view model was replaced, 0x4
 * means full invalidation.
 */
public class FragmentRatingDashboardBindingImpl extends FragmentRatingDashboardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: the root at 0, views at 1 to 3, and the included error layout at 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"view_error"}, new int[] {4}, new int[] {FragmentLayouts.viewError});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ConstraintLayout container;
  @NonNull
  private final ActionButtonBinding errorView;
  @NonNull
  private final OlxIndefiniteProgressBar progressBar;
  // variables
  @Nullable
  private RefreshCallback refreshCallback;
  // System Fields
  private long mDirtyFlags = -1L;

  /**
   * mapBindings fills five slots, and the indices used below must stay within them.
   */
  public FragmentRatingDashboardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentRatingDashboardBindingImpl(DataBindingComponent bindingComponent, View root,
                  Object[] bindings) {
      // The local field count is 1, because only the state LiveData is observed, as field 0.
      super(bindingComponent, root, 1
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.recyclerView.setTag(null);
    this.emptyText.setTag(null);
    this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.errorView = (com.norravia.sellerreputation.databinding.ActionButtonBinding) bindings[4];
    // Lets the included binding schedule its rebinds through this one.
    setContainedBinding(this.errorView);
    this.progressBar = (com.norravia.ui.view.OlxIndefiniteProgressBar) bindings[3];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Also reports pending work in the included error binding.
    if (errorView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Sets only 0x4, which lies in both the 0x7 and 0x6 masks, so every block below runs on
        // the next pass.
        mDirtyFlags = 4L;
    }
    errorView.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onViewModelStateChanged((androidx.lifecycle.LiveData<RatingDashboardViewState>) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelStateChanged(androidx.lifecycle.LiveData<RatingDashboardViewState> ViewModelState, int fieldId) {
    // A LiveData reports its new value as a change of all its properties.
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding needs the same owner to observe LiveData.
    errorView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(@Nullable RatingDashboardViewModel Model) {
    this.mViewModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (com.norravia.sellerreputation.BR.viewModel == variableId) {
      setViewModel((RatingDashboardViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and cleared under the lock, so changes that arrive mid-pass are kept for the
    // next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<RatingDashboardViewState> viewModelState = null;
    boolean stateLoaded = false;
    boolean stateErrorState = false;
    com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState stateRatingDashboardViewState = null;
    boolean showLoading = false;
    boolean stateReloading = false;
    boolean stateEmptyState = false;
    boolean stateLoadingState = false;
    com.norravia.sellerreputation.ratings.ui.RatingDashboardViewModel viewModel = mViewModel;
    RefreshCallback viewModelFetchRatingAndroidJavaLangObjectSellerReputationRatingRecyclerItem = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            // read viewModel.state
            viewModelState = viewModel.getViewState();
        }
        // Called even with a null state, so an earlier observation is dropped when the view model
        // goes away.
        updateLiveDataRegistration(0, viewModelState);


        // The callback is rebuilt only when the view model or everything changed, not on state
        // updates.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read viewModel::fetchRating
                viewModelFetchRatingAndroidJavaLangObjectSellerReputationRatingRecyclerItem = (((refreshCallback == null) ? (refreshCallback = new RefreshCallback()) : refreshCallback)).attach(viewModel);
            }
        }

        if (viewModelState != null) {
            // read viewModel.state.getValue()
            stateRatingDashboardViewState = viewModelState.getValue();
        }


        // read viewModel.state.getValue() == RatingDashboardViewState.Error
        stateErrorState = (stateRatingDashboardViewState) == (com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState.Error);
        // read viewModel.state.getValue() == RatingDashboardViewState.Empty
        stateEmptyState = (stateRatingDashboardViewState) == (com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState.Empty);
        // read viewModel.state.getValue() == RatingDashboardViewState.InitialLoading
         stateLoadingState = (stateRatingDashboardViewState) == (com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState.InitialLoading);
        // read viewModel.state.getValue() == RatingDashboardViewState.Reloading
        stateReloading = (stateRatingDashboardViewState) == (com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState.Reloading);
        // read viewModel.state.getValue() == RatingDashboardViewState.Loaded
        stateLoaded = (stateRatingDashboardViewState) == (com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState.Loaded);
        if((dirtyFlags & 0x7L) != 0) {
            if(stateLoaded) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // read viewModel.state.getValue() == RatingDashboardViewState.Loaded || viewModel.state.getValue() == RatingDashboardViewState.Reloading
        showLoading = (stateLoaded) ? (true) : (stateReloading);
    }

    if ((dirtyFlags & 0x7L) != 0) {
        // The list stays visible while Reloading, so content is not hidden during a refresh.
        com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.recyclerView, showLoading);
        com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.emptyText, stateEmptyState);
        com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.errorView.getRoot(), stateErrorState);
        // Only InitialLoading shows the spinner, and a null state hides every view.
        com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.progressBar, stateLoadingState);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // A null view model clears the error view's action, because attach returns null for it.
        this.errorView.setAction(viewModelFetchRatingAndroidJavaLangObjectSellerReputationRatingRecyclerItem);
    }
    // Runs the included binding's pending work now, in the same pass.
    ViewDataBinding.executeBindingsOn(this.errorView);
  }
  // callback impls
  public static class RefreshCallback implements Function0<Unit> {
    private RatingDashboardViewModel viewModel;
    /**
     * Reused across rebinds. It returns null for a null listener so that the action is cleared.
     */
    public RefreshCallback attach(RatingDashboardViewModel listener) {
        viewModel = listener;
        if (listener == null) {
          return null;
        }
        return this;
    }

    @Override
    public Unit invoke() {
      viewModel.fetchRating();
      return null;
    }
  }

}
