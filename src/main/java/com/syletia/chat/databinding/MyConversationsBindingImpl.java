/*
 * Binds the conversations screen: a two-tab chip group, a filter row, a swipe-to-refresh list, a
 * progress view and four included layouts for the error, welcome and empty pages, all driven by a
 * conversations view model and a few callbacks. Setters and observer callbacks only record what
 * changed as bits in pendingFlags and request a rebind. executeBindings later takes and clears
 * those bits, rereads each dirty source from the view model, moves its observer to that source and
 * pushes the values into the views and included bindings. The chip group is bound both ways: the
 * selected tab flows in from the model and tabCallback writes the user's choice back. The back and
 * filter buttons reach the refresh and filter callbacks through onClick.
 */
package com.syletia.chat.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.norravia.databinding.ViewUtilsKt;
import com.syletia.chat.BR;
import com.syletia.chat.ChatIds;
import com.syletia.chat.ChatLayouts;
import com.syletia.chat.ChatResourceIds;
import com.syletia.chat.database.ChatListItem;
import com.syletia.chat.myconversations.newlisting.ChatConversationsTab;
import com.syletia.chat.myconversations.newlisting.repository.NetworkState;
import com.syletia.chat.network.models.ConversationError;
import com.syletia.chat.utils.ChatBindingAdaptersKt;

@SuppressWarnings("unchecked")
public class MyConversationsBindingImpl extends ChatConversationsBinding implements com.syletia.chat.generated.callback.ChatFormClickListener.ClickHandler {

    /**
     * Together these tell mapBindings where each view belongs in the bindings array that the
     * constructor then reads by index.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 19 slots of the bindings array, indices 0 to 18.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // All four included layouts sit inside the view at index 5, and their bindings land at
        // indices 11 to 14, which the constructor reads as the error, welcome, buying and selling
        // bindings in that order.
        sIncludes.setIncludes(5, 
            new String[] {"error_page", "empty_welcome_screen", "empty_page_buying", "empty_page_selling"},
            new int[] {11, 12, 13, 14},
            new int[] {ChatLayouts.errorPage, ChatLayouts.emptyWelcomeScreen, ChatLayouts.emptyPageBuying, ChatLayouts.emptyPageSelling});
        // These four views are found by id alone and carry no expressions; they take indices 15 to
        // 18 after the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ChatIds.scrollView, 15);
        sViewsWithIds.put(ChatIds.appBar, 16);
        sViewsWithIds.put(ChatIds.collapsingToolbar, 17);
        sViewsWithIds.put(ChatIds.toolbar, 18);
    }
    /**
     * container is read only in the constructor, where its tag is cleared; the other views here
     * receive values in executeBindings.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    private final com.google.android.material.chip.ChipGroup tabGroup;
    private final android.widget.FrameLayout container;
    /**
     * Each included binding keeps its own state, so every lifecycle step of this binding
     * (invalidate, pending check, lifecycle owner, execution) is repeated on all four below.
     */
    private final com.syletia.chat.databinding.ConversationErrorBinding errorBinding;
    private final com.syletia.chat.databinding.ChatConversationsBinding3 welcomeBinding;
    private final com.syletia.chat.databinding.ChatConversationsBinding2 buyingEmptyBinding;
    private final com.syletia.chat.databinding.ChatConversationsListBinding sellingEmptyBinding;
    private final com.norravia.ui.view.OlxIndefiniteProgressBar mboundView9;
    /**
     * Created with source ids 1 and 2; onClick switches on those ids to pick the filter or refresh
     * callback.
     */
    private final android.view.View.OnClickListener primaryClickListener;
    private final android.view.View.OnClickListener secondaryClickListener;

    /**
     * Installed on the chip group during the first binding pass, so user tab changes reach the
     * model only after that pass has run.
     */
    private InverseBindingListener tabCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the tab checked in the chip group back into the view model
            ChatConversationsTab tabTextString = ChatBindingAdaptersKt.getCheckedTab(MyConversationsBindingImpl.this.tabGroup);
            com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel viewModel = MyConversationsBindingImpl.this.mViewModel;
            // With no view model, or a model whose selected-tab LiveData is null, the user's
            // choice is not stored anywhere.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<com.syletia.chat.myconversations.newlisting.ChatConversationsTab> viewModelPropertyToSet = viewModel.getSelectedTab();
                boolean viewModelProperty = (viewModelPropertyToSet) != null;
                if (viewModelProperty) {
                    viewModelPropertyToSet.setValue(tabTextString);
                }
            }
        }
    };

    // Bits 0-10 track the view model observables handled in onFieldChange, 0x800-0x10000 the bound
    // variables, 0x20000 the one-time bindings and 0x40000/0x80000 the branch of the retry visibility.
    private long pendingFlags = -1L;

    /**
     * mapBindings walks the root's view tree once and fills a 19-slot array using sIncludes and
     * sViewsWithIds; the private constructor then reads views from that array.
     */
    public MyConversationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MyConversationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, ids 0 to 10 as dispatched in onFieldChange;
        // the casts hand the base type its views by array index.
        super(bindingComponent, root, 11
            , (com.google.android.material.appbar.AppBarLayout) bindings[16]
            , (com.google.android.material.chip.Chip) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.HorizontalScrollView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageButton) bindings[10]
            , (com.google.android.material.chip.Chip) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            , (android.widget.ImageButton) bindings[9]
            );
        // Each cleared tag is the marker data binding used to locate the view, leaving the tag
        // free for other use.
        this.firstChip.setTag(null);
        this.filterScrollView.setTag(null);
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.tabGroup = (com.google.android.material.chip.ChipGroup) bindings[2];
        this.tabGroup.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[5];
        this.container.setTag(null);
        this.errorBinding = (com.syletia.chat.databinding.ConversationErrorBinding) bindings[11];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.errorBinding);
        this.welcomeBinding = (com.syletia.chat.databinding.ChatConversationsBinding3) bindings[12];
        setContainedBinding(this.welcomeBinding);
        this.buyingEmptyBinding = (com.syletia.chat.databinding.ChatConversationsBinding2) bindings[13];
        setContainedBinding(this.buyingEmptyBinding);
        this.sellingEmptyBinding = (com.syletia.chat.databinding.ChatConversationsListBinding) bindings[14];
        setContainedBinding(this.sellingEmptyBinding);
        this.mboundView9 = (com.norravia.ui.view.OlxIndefiniteProgressBar) bindings[8];
        this.mboundView9.setTag(null);
        this.recyclerView.setTag(null);
        this.backButton.setTag(null);
        this.secondChip.setTag(null);
        this.swipeRefresh.setTag(null);
        this.filterButton.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        this.primaryClickListener = new com.syletia.chat.generated.callback.ChatFormClickListener(this, 1);
        this.secondaryClickListener = new com.syletia.chat.generated.callback.ChatFormClickListener(this, 2);
        // Ensures a first pass fills every view even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20000 is in every mask that executeBindings tests
                // against the incoming flags, so this one bit reruns all of those blocks,
                // including the one-time text, tint and listener setup.
                pendingFlags = 0x20000L;
        }
        // The included bindings keep their own flags, so each is invalidated separately before the
        // rebind is requested.
        errorBinding.invalidateAll();
        welcomeBinding.invalidateAll();
        buyingEmptyBinding.invalidateAll();
        sellingEmptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked under the lock first; any included binding with pending work
        // then also makes the answer true.
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (errorBinding.hasPendingBindings()) {
            return true;
        }
        if (welcomeBinding.hasPendingBindings()) {
            return true;
        }
        if (buyingEmptyBinding.hasPendingBindings()) {
            return true;
        }
        if (sellingEmptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> Adapter) {
        // Every setter keeps this order: store the value, set its bit under the lock, notify
        // property observers, then request a rebind. The bit decides which blocks run; for example
        // 0x2000 reaches only the block with mask 0x22000, which sets the RecyclerView adapter.
        this.mAdapter = Adapter;
        synchronized(this) {
            pendingFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setCategoryActions(java.util.Map<java.lang.String, kotlin.jvm.functions.Function0<kotlin.Unit>> CategoryActions) {
        this.mCategoryActions = CategoryActions;
        synchronized(this) {
            // 0x8000 reaches the block with mask 0x28000, which hands this same map to the
            // welcome, buying and selling bindings.
            pendingFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.categoryActions);
        super.requestRebind();
    }
    @Override
    public void setOnRefreshAction(kotlin.jvm.functions.Function0<kotlin.Unit> OnRefreshAction) {
        this.mOnRefreshAction = OnRefreshAction;
        synchronized(this) {
            // No block in executeBindings tests 0x4000; the refresh action is read at click time
            // by onClick case 2, and the bit only keeps hasPendingBindings true until the next
            // pass.
            pendingFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.onRefreshAction);
        super.requestRebind();
    }
    @Override
    public void setOnSearchAction(kotlin.jvm.functions.Function0<kotlin.Unit> OnSearchAction) {
        this.mOnSearchAction = OnSearchAction;
        synchronized(this) {
            // 0x1000 reaches mask 0x21000, which passes this action to the error page binding as
            // its retry action.
            pendingFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.onSearchAction);
        super.requestRebind();
    }
    @Override
    public void setOnFilterAction(kotlin.jvm.functions.Function0<kotlin.Unit> OnFilterAction) {
        this.mOnFilterAction = OnFilterAction;
        synchronized(this) {
            // Like the refresh action, 0x800 is tested by no block; the filter action is read only
            // when the filter button is clicked (onClick case 1).
            pendingFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.onFilterAction);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10000 is part of every view-model mask, so a new model reruns every block that
            // reads the model and moves each observer to the new model's sources; the spinner
            // source is read only when the retry value comes out false.
            pendingFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData bindings observe only while a lifecycle owner is set, so the owner is passed
        // down to each included binding too.
        super.setLifecycleOwner(lifecycleOwner);
        errorBinding.setLifecycleOwner(lifecycleOwner);
        welcomeBinding.setLifecycleOwner(lifecycleOwner);
        buyingEmptyBinding.setLifecycleOwner(lifecycleOwner);
        sellingEmptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration or updateLiveDataRegistration in
        // executeBindings, and each handler below sets bit 1 << id (id 3 gives 0x8). Returning
        // true lets the base class schedule a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onErrorChanged((androidx.lifecycle.MediatorLiveData<com.syletia.chat.network.models.ConversationError>) object, fieldId);
            case 1 :
                return onTabChanged((androidx.lifecycle.MutableLiveData<com.syletia.chat.myconversations.newlisting.ChatConversationsTab>) object, fieldId);
            case 2 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onRepositoryChanged((androidx.lifecycle.LiveData<com.syletia.chat.myconversations.newlisting.repository.NetworkState>) object, fieldId);
            case 4 :
                return onOfflineChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onButtonStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onRetryVisibleChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onEmptyStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onListChanged((androidx.lifecycle.LiveData<androidx.paging.PagedList<com.syletia.chat.database.ChatListItem>>) object, fieldId);
            case 9 :
                return onHasItemsChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onRefreshingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onErrorChanged(androidx.lifecycle.MediatorLiveData<com.syletia.chat.network.models.ConversationError> Error, int fieldId) {
        // Only a whole-object change (BR._all) is recorded; a notification for a single property
        // id returns false and leaves the flags as they were, and every handler below follows the
        // same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTabChanged(androidx.lifecycle.MutableLiveData<com.syletia.chat.myconversations.newlisting.ChatConversationsTab> Tab, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onRepositoryChanged(androidx.lifecycle.LiveData<com.syletia.chat.myconversations.newlisting.repository.NetworkState> Repository, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onOfflineChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Offline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonStateChanged(androidx.databinding.ObservableBoolean ButtonState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6 is the spinner source registered in executeBindings; its bit 0x40 belongs to the retry
     * mask 0x30050, so a spinner change also recomputes the retry value.
     */
    private boolean onRetryVisibleChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> RetryVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmptyStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> EmptyState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onListChanged(androidx.lifecycle.LiveData<androidx.paging.PagedList<com.syletia.chat.database.ChatListItem>> List, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onHasItemsChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> HasItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onRefreshingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Refreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Id 1 comes from primaryClickListener on the filter button and id 2 from
        // secondaryClickListener on the back button. A null action makes the click do nothing, any
        // other id is ignored, and the Unit result is not used.
        boolean invokeFlag = false;
        switch(sourceId) {
            case 1: {
                invokeFlag = (mOnFilterAction) != null;
                if (invokeFlag) {
                    kotlin.Unit callbackResult_0 = mOnFilterAction.invoke();
                }
                break;
            }
            case 2: {
                invokeFlag = (mOnRefreshAction) != null;
                if (invokeFlag) {
                    kotlin.Unit callbackResult_0 = mOnRefreshAction.invoke();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Routes a variable by its BR id to the typed setter; an unknown id returns false and
        // changes nothing, and a value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.categoryActions == variableId) {
            setCategoryActions((java.util.Map) variable);
        }
        else if (BR.onRefreshAction == variableId) {
            setOnRefreshAction((kotlin.jvm.functions.Function0) variable);
        }
        else if (BR.onSearchAction == variableId) {
            setOnSearchAction((kotlin.jvm.functions.Function0) variable);
        }
        else if (BR.onFilterAction == variableId) {
            setOnFilterAction((kotlin.jvm.functions.Function0) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and cleared under the lock before any view work, so a change arriving
        // during this pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Copying the bound variables into locals keeps the whole pass on one set of values even
        // if a setter runs meanwhile.
        kotlin.jvm.functions.Function0<kotlin.Unit> mOnSearchAction = this.mOnSearchAction;
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> mAdapter = this.mAdapter;
        java.util.Map<java.lang.String, kotlin.jvm.functions.Function0<kotlin.Unit>> mCategoryActions = this.mCategoryActions;
        com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel mViewModel = this.mViewModel;
        int mContentLoadingIndicatorColor = 0;
        java.lang.String mBuyingTabText = null;
        java.lang.String mSellingTabText = null;
        int buyingTabLabel = 0;
        int sellingTabLabel = 0;
        ConversationError error = null;
        ChatConversationsTab tab = null;
        boolean tabSwitchAllowed = false;
        NetworkState repositoryState = null;
        boolean retryVisible = false;
        boolean isRetryVisible = false;
        ObservableBoolean loading = null;
        boolean mIsEmpty = false;
        PagedList<ChatListItem> conversations = null;
        boolean refreshing = false;
        boolean emptyState = false;
        boolean spinnerHidden = false;
        // Runs only after invalidateAll: tab labels are resolved to strings through the root's
        // context, and the tint resource for the back and filter buttons is chosen.
        if ((dirtyFlags & 0x20000L) != 0) {
            buyingTabLabel = com.syletia.chat.myconversations.newlisting.ChatConversationsTab.BUYING.getLabel();
            sellingTabLabel = com.syletia.chat.myconversations.newlisting.ChatConversationsTab.SELLING.getLabel();
            mContentLoadingIndicatorColor = ChatResourceIds.secondChatId;
            mBuyingTabText = getRoot().getContext().getString(buyingTabLabel);
            mSellingTabText = getRoot().getContext().getString(sellingTabLabel);
        }
        // 0x307ff joins bits 0 to 10 with the view model and one-time bits, so when only callbacks
        // or the adapter changed, none of the model reads below run.
        if ((dirtyFlags & 0x307ffL) != 0) {
            if ((dirtyFlags & 0x30001L) != 0) {
                LiveData<ConversationError> errorMediator = null;
                if (mViewModel != null) {
                    errorMediator = mViewModel.getErrorMediator();
                }
                // Re-registering under the same id replaces the earlier observer, so only the
                // current model's LiveData reports to onFieldChange; a null source simply leaves
                // the id unobserved.
                updateLiveDataRegistration(0, errorMediator);
                if (errorMediator != null) {
                    error = errorMediator.getValue();
                }
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                LiveData<ChatConversationsTab> selectedTab = null;
                if (mViewModel != null) {
                    selectedTab = mViewModel.getSelectedTab();
                }
                updateLiveDataRegistration(1, selectedTab);
                if (selectedTab != null) {
                    tab = selectedTab.getValue();
                }
            }
            if ((dirtyFlags & 0x30004L) != 0) {
                ObservableBoolean tabSwitch = null;
                if (mViewModel != null) {
                    tabSwitch = mViewModel.getTabSwitchAllowed();
                }
                updateRegistration(2, tabSwitch);
                // Inverted: a missing or false ObservableBoolean gives true and shows the filter
                // row below, while true hides it.
                tabSwitchAllowed = !(tabSwitch != null ? tabSwitch.get() : false);
            }
            if ((dirtyFlags & 0x30008L) != 0) {
                LiveData<NetworkState> repository = null;
                if (mViewModel != null) {
                    repository = mViewModel.getRepositoryState();
                }
                updateLiveDataRegistration(3, repository);
                if (repository != null) {
                    repositoryState = repository.getValue();
                }
            }
            // 0x30050 covers the retry source (0x10) and the spinner source (0x40) together, so a
            // change in either one recomputes both.
            long retryFlags = dirtyFlags & 0x30050L;
            if (retryFlags != 0) {
                LiveData<Boolean> retryVisibleData = null;
                if (mViewModel != null) {
                    retryVisibleData = mViewModel.getRetryVisible();
                }
                updateLiveDataRegistration(4, retryVisibleData);
                // safeUnbox turns null into false, so with no model or no value yet the retry
                // value is false.
                retryVisible = safeUnbox(retryVisibleData != null ? retryVisibleData.getValue() : null);
                isRetryVisible = !retryVisible;
                // The spinner flag is only read when the retry view is hidden
                if (isRetryVisible) {
                    // Example: a retry value of false makes isRetryVisible true and sets 0x80000,
                    // so the spinner block further down reads its source in this same pass.
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                if (mViewModel != null) {
                    loading = mViewModel.getLoading();
                }
                // Registered as field 5; the ObservableBoolean object itself, not its value, is
                // handed to scrollToTop below.
                updateRegistration(5, loading);
                if (loading != null) {
                    loading.get();
                }
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                LiveData<Boolean> hasError = null;
                if (mViewModel != null) {
                    hasError = mViewModel.getHasError();
                }
                updateLiveDataRegistration(7, hasError);
                // A null value gives false, so the second chip's close icon stays hidden until
                // this source reports true.
                mIsEmpty = safeUnbox(hasError != null ? hasError.getValue() : null);
            }
            if ((dirtyFlags & 0x30100L) != 0) {
                LiveData<PagedList<ChatListItem>> conversationsData = null;
                if (mViewModel != null) {
                    conversationsData = mViewModel.getConversations();
                }
                updateLiveDataRegistration(8, conversationsData);
                if (conversationsData != null) {
                    conversations = conversationsData.getValue();
                }
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                LiveData<Boolean> emptyMediator = null;
                if (mViewModel != null) {
                    emptyMediator = mViewModel.getEmptyMediator();
                }
                updateLiveDataRegistration(9, emptyMediator);
                // Drives setRefreshing on the swipe layout; a null value becomes false and stops
                // the refresh indicator.
                refreshing = safeUnbox(emptyMediator != null ? emptyMediator.getValue() : null);
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                LiveData<Boolean> isEmpty = null;
                if (mViewModel != null) {
                    isEmpty = mViewModel.isEmpty();
                }
                updateLiveDataRegistration(10, isEmpty);
                emptyState = safeUnbox(isEmpty != null ? isEmpty.getValue() : null);
            }
        }
        // Runs only when the retry block saw a false retry value in this pass; otherwise field 6
        // keeps its previous registration and spinnerHidden stays false.
        if ((dirtyFlags & 0x80000L) != 0) {
            LiveData<Boolean> spinnerVisible = null;
            if (mViewModel != null) {
                spinnerVisible = mViewModel.getSpinnerVisible();
            }
            updateLiveDataRegistration(6, spinnerVisible);
            spinnerHidden = !safeUnbox(spinnerVisible != null ? spinnerVisible.getValue() : null);
        }
        // Declared again because the earlier variable is scoped inside the block above; the
        // 0x80000 and 0x40000 bits added there lie outside the mask, so the value is the same.
        long retryFlags = dirtyFlags & 0x30050L;
        // Worked cases: retry false with spinner false gives spinnerHidden true, so the list
        // shows; retry false with spinner true, or retry true, gives false; when neither source
        // nor the model changed, retryFlags is 0 and the list's visibility is left alone.
        boolean recyclerVisible = retryFlags != 0 ? isRetryVisible ? spinnerHidden : false : false;
        // Listeners, tab texts and button tints never change, so they are applied once per
        // invalidateAll instead of on every pass.
        if ((dirtyFlags & 0x20000L) != 0) {
            TextViewBindingAdapter.setText(this.firstChip, mBuyingTabText);
            ChatBindingAdaptersKt.setCheckedTabListener(this.tabGroup, tabCallback);
            ChatBindingAdaptersKt.setColorFilterRes(this.backButton, mContentLoadingIndicatorColor);
            this.backButton.setOnClickListener(secondaryClickListener);
            TextViewBindingAdapter.setText(this.secondChip, mSellingTabText);
            ChatBindingAdaptersKt.setColorFilterRes(this.filterButton, mContentLoadingIndicatorColor);
            this.filterButton.setOnClickListener(primaryClickListener);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            this.firstChip.setCloseIconVisible(emptyState);
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            // Visibility of the whole filter row follows the inverted flag computed above.
            ViewUtilsKt.setVisibleWhen(this.filterScrollView, tabSwitchAllowed);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            // A null tab, from a missing model or an unset value, is passed through as is.
            ChatBindingAdaptersKt.setCheckedTab(this.tabGroup, tab);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            this.errorBinding.setError(error);
        }
        if ((dirtyFlags & 0x21000L) != 0) {
            this.errorBinding.setRetryAction(mOnSearchAction);
        }
        if ((dirtyFlags & 0x28000L) != 0) {
            this.welcomeBinding.setActions(mCategoryActions);
            this.buyingEmptyBinding.setCallbacks(mCategoryActions);
            this.sellingEmptyBinding.setCallbacks(mCategoryActions);
        }
        // The page bindings get the view model itself, while the error binding gets only the error
        // value and the retry action.
        if ((dirtyFlags & 0x30000L) != 0) {
            this.welcomeBinding.setViewModel(mViewModel);
            this.buyingEmptyBinding.setViewModel(mViewModel);
            this.sellingEmptyBinding.setViewModel(mViewModel);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            // The progress view shows exactly when the retry value is true, which is also when the
            // list is hidden.
            ViewUtilsKt.setVisibleWhen(this.mboundView9, retryVisible);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            ChatBindingAdaptersKt.setAdapterState(this.recyclerView, repositoryState);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            ChatBindingAdaptersKt.scrollToTop(this.recyclerView, loading);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            ChatBindingAdaptersKt.submitChatItemsList(this.recyclerView, conversations);
        }
        // The adapter is set only when it changes or after invalidateAll, so an unchanged adapter
        // is not reattached on every pass.
        if ((dirtyFlags & 0x22000L) != 0) {
            this.recyclerView.setAdapter(mAdapter);
        }
        // Tests retryFlags rather than a new mask, so list visibility changes exactly when the
        // retry block ran.
        if (retryFlags != 0) {
            ViewUtilsKt.setVisibleWhen(this.recyclerView, recyclerVisible);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            this.secondChip.setCloseIconVisible(mIsEmpty);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            this.swipeRefresh.setRefreshing(refreshing);
        }
        // The included bindings execute after their variables were set above, so this pass's
        // values reach their views now rather than on their own later pass.
        executeBindingsOn(errorBinding);
        executeBindingsOn(welcomeBinding);
        executeBindingsOn(buyingEmptyBinding);
        executeBindingsOn(sellingEmptyBinding);
    }
}
