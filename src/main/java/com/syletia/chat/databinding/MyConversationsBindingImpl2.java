/*
 * Binds the my-conversations screen to a MyConversationsViewModel and a retry callback. Seven
 * observables of the model (six LiveData and one ObservableBoolean) are registered as local fields
 * 0 to 6, and each change sets one bit in mDirtyFlags. executeBindings reads the affected values
 * and updates the toolbar title, info text, list, progress bar, bottom bar, two resource texts and
 * the refresh spinner. An included error page binding receives the current error and the retry
 * callback. Pending state, invalidation, execution and the lifecycle owner are all forwarded to it
 * so both bindings stay in step.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.chat.BindingFields;

public class MyConversationsBindingImpl2 extends FragmentMyConversationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The included error_page layout sits inside slot 1, the content container, and its
        // binding is placed at slot 10 of a 14-slot array.
        sIncludes.setIncludes(1
            , new String[] {"error_page"}
            , new int[] {10}
            , new int[] {com.syletia.chat.ChatLayouts.errorPage});
        // Views that have ids but no binding expression take slots 11 to 13, after the included
        // binding at 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syletia.chat.ChatIds.scrollContainer, 11);
        sViewsWithIds.put(com.syletia.chat.ChatIds.appBar, 12);
        sViewsWithIds.put(com.syletia.chat.ChatIds.toolbar, 13);
    }

    /**
     * Bits: 0x1 error, 0x2 count, 0x4 loading, 0x8 empty flag, 0x10 title resource, 0x20 boundary
     * state, 0x40 status, 0x80 retry callback, 0x100 view model, 0x200 full rebind. Starts with
     * all bits set until invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;
    private final FrameLayout contentContainer;
    /**
     * Binding of the included error page; it keeps its own dirty state, which this class folds
     * into hasPendingBindings, invalidateAll and executeBindings.
     */
    private final ConversationErrorBinding errorPage;
    private final LinearLayout bottomBar;
    private final TextView countText;
    private final TextView statusText;
    private final OlxIndefiniteProgressBar progressBar;

    public MyConversationsBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MyConversationsBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 matches the local field ids 0 to 6 handled in onFieldChange.
        super(bindingComponent, root, 7
                , (com.google.android.material.appbar.AppBarLayout) bindings[12]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
                , (androidx.core.widget.NestedScrollView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[13]
        );
        this.toolbarLayout.setTag(null);
        this.infoText.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentContainer = (android.widget.FrameLayout) bindings[1];
        this.contentContainer.setTag(null);
        this.errorPage = (ConversationErrorBinding) bindings[10];
        // Links the included binding to this one as its container.
        setContainedBinding(this.errorPage);
        this.bottomBar = (android.widget.LinearLayout) bindings[4];
        this.bottomBar.setTag(null);
        this.countText = (android.widget.TextView) bindings[5];
        this.countText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[6];
        this.statusText.setTag(null);
        this.progressBar = (com.norravia.ui.view.OlxIndefiniteProgressBar) bindings[7];
        this.progressBar.setTag(null);
        this.conversationList.setTag(null);
        this.refreshLayout.setTag(null);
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
        // Pending work in the included error page counts as pending here too, so a caller that
        // checks only this binding still sees it.
        if (errorPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask in executeBindings, so one bit drives a full pass; the
            // error page is invalidated separately because its flags are its own.
            mDirtyFlags = 0x200L;
        }
        errorPage.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 to 6 match the ids passed to updateLiveDataRegistration and updateRegistration
        // in executeBindings; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelError((androidx.lifecycle.MediatorLiveData<com.syletia.chat.network.models.ConversationError>) object, fieldId);
            case 1 :
                return onChangeModelCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelLoading((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelTitleRes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeModelState((androidx.lifecycle.LiveData<com.syletia.chat.database.MyConversationsBoundaryCallback.ConversationState>) object, fieldId);
            case 6 :
                return onChangeModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelError(androidx.lifecycle.MediatorLiveData<com.syletia.chat.network.models.ConversationError> Model, int fieldId) {
        // Only BindingFields.all marks the field dirty; any other field id returns false and asks
        // for no rebind.
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelCount(androidx.lifecycle.LiveData<java.lang.Integer> Model, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLoading(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Model, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The empty flag is an ObservableBoolean rather than LiveData, but its change is recorded the
     * same way, as bit 0x8.
     */
    private boolean onChangeModelEmpty(androidx.databinding.ObservableBoolean Model, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitleRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> Model, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelState(androidx.lifecycle.LiveData<com.syletia.chat.database.MyConversationsBoundaryCallback.ConversationState> Model, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> Model, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set by a change during this pass schedule
            // another pass.
            mDirtyFlags = 0;
        }
        kotlin.jvm.functions.Function0<kotlin.Unit> onRetryAction = this.onRetryAction;
        com.syletia.chat.myconversations.MyConversationsViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTitleRes = null;
        boolean stateLoaded = false;
        boolean stateLoading = false;
        boolean stateEmpty = false;
        androidx.lifecycle.LiveData<com.syletia.chat.network.models.ConversationError> ViewModelError = null;
        java.lang.String toolbarTitle = null;
        androidx.databinding.ObservableBoolean ViewModelEmpty = null;
        com.syletia.chat.database.MyConversationsBoundaryCallback.ConversationState ViewModelStateGetValue = null;
        java.lang.Integer ViewModelStatusGetValue = null;
        androidx.lifecycle.LiveData<com.syletia.chat.database.MyConversationsBoundaryCallback.ConversationState> ViewModelState = null;
        com.syletia.chat.network.models.ConversationError ViewModelErrorGetValue = null;
        java.lang.Integer ViewModelCountgetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading = null;
        boolean viewModelLoadingValue = false;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount = null;
        int viewModelTitleResValue = 0;
        boolean viewModelNotEmpty = false;
        java.lang.Boolean ViewModelLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStatus = null;

        // 0x37f is the seven field bits plus 0x100 and 0x200, every case that needs the model
        // read; 0x80 is left out because the retry callback is already held in a field.
        if ((dirtyFlags & 0x37fL) != 0) {

            // Each sub-mask is one field bit plus 0x100 and 0x200. For example, 0x301 re-reads the
            // error when the error LiveData changes, the model is replaced, or everything is
            // invalidated.
            if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.error
                    ViewModelError = viewModel.getConversationErrors();
                }
                updateLiveDataRegistration(0, ViewModelError);

                if (ViewModelError != null) {
                    // read viewModel.error.getValue()
                    ViewModelErrorGetValue = ViewModelError.getValue();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.count
                    ViewModelCount = viewModel.getEmptyListTitle();
                }
                updateLiveDataRegistration(1, ViewModelCount);

                if (ViewModelCount != null) {
                    // read viewModel.count.getValue()
                    ViewModelCountgetValue = ViewModelCount.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    ViewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(2, ViewModelLoading);

                if (ViewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    ViewModelLoadingGetValue = ViewModelLoading.getValue();
                }

                // A null loading value unboxes to false, which is then passed to setRefreshing.
                viewModelLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadingGetValue);
            }
            if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.empty
                    ViewModelEmpty = viewModel.getFilterAllowed();
                }
                // updateRegistration is used instead of the LiveData variant because this field is
                // an ObservableBoolean.
                updateRegistration(3, ViewModelEmpty);

                if (ViewModelEmpty != null) {
                    // read viewModel.empty.get()
                    viewModelNotEmpty = ViewModelEmpty.get();
                }

                // read !viewModel.empty.get()
                viewModelNotEmpty = !(viewModelNotEmpty);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleRes
                    ViewModelTitleRes = viewModel.getTitle();
                }
                updateLiveDataRegistration(4, ViewModelTitleRes);

                // read safeUnbox(viewModel.titleRes.getValue())
                viewModelTitleResValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelTitleRes != null ? ViewModelTitleRes.getValue() : null);
                toolbarTitle = getRoot().getContext().getString(viewModelTitleResValue);
            }
            if ((dirtyFlags & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    ViewModelState = viewModel.getBoundaryState();
                }
                updateLiveDataRegistration(5, ViewModelState);

                if (ViewModelState != null) {
                    // read viewModel.state.getValue()
                    ViewModelStateGetValue = ViewModelState.getValue();
                }

                // The three flags are type tests on the current state, so at most one is true:
                // AppendState drives the list, LoadingState the progress bar, EmptyState the
                // bottom bar. A null state makes all three false.
                stateLoaded = (ViewModelStateGetValue) instanceof com.syletia.chat.database.MyConversationsBoundaryCallback.ConversationState.AppendState;
                stateLoading = (ViewModelStateGetValue) instanceof com.syletia.chat.database.MyConversationsBoundaryCallback.ConversationState.LoadingState;
                stateEmpty = (ViewModelStateGetValue) instanceof com.syletia.chat.database.MyConversationsBoundaryCallback.ConversationState.EmptyState;
            }
            if ((dirtyFlags & 0x340L) != 0) {

                if (viewModel != null) {
                    // read viewModel.status
                    ViewModelStatus = viewModel.getEmptyListBody();
                }
                updateLiveDataRegistration(6, ViewModelStatus);

                if (ViewModelStatus != null) {
                    // read viewModel.status.getValue()
                    ViewModelStatusGetValue = ViewModelStatus.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.toolbarLayout.setTitle(toolbarTitle);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.infoText, viewModelNotEmpty);
        }
        // 0x280 is the retry callback bit or a full rebind; replacing the model does not re-send
        // the callback.
        if ((dirtyFlags & 0x280L) != 0) {
            this.errorPage.setRetryAction(onRetryAction);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Passes null when there is no model or the error LiveData holds no value.
            this.errorPage.setError(ViewModelErrorGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.bottomBar, stateEmpty);
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.progressBar, stateLoading);
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.conversationList, stateLoaded);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The count and status values reach setTextResource as Integers that may be null.
            com.syletia.chat.utils.ChatBindingAdaptersKt.setTextResource(this.countText, ViewModelCountgetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            com.syletia.chat.utils.ChatBindingAdaptersKt.setTextResource(this.statusText, ViewModelStatusGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.refreshLayout.setRefreshing(viewModelLoadingValue);
        }
        // Runs the included binding's pending work on every pass, after its error and retry action
        // were set above, so its views reflect them in this same pass.
        ViewDataBinding.executeBindingsOn(this.errorPage);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included error page gets the same lifecycle owner as this binding.
        errorPage.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The variable named onNewAction is stored as onRetryAction and handed to the error page
        // as its retry action.
        if (BindingFields.onNewAction == variableId) {
            setOnNewAction((kotlin.jvm.functions.Function0<kotlin.Unit>) variable);
        } else if (BindingFields.viewModel == variableId) {
            setViewModel((com.syletia.chat.myconversations.MyConversationsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnNewAction(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> OnNewAction) {
        this.onRetryAction = OnNewAction;
        synchronized (this) {
            // Only 0x80 is set, so the next pass hands the callback to the error page without
            // re-reading the model.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingFields.onNewAction);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syletia.chat.myconversations.MyConversationsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x100 is in every model mask, so a new model re-reads and re-registers all seven
            // observables.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingFields.viewModel);
        super.requestRebind();
    }

}
