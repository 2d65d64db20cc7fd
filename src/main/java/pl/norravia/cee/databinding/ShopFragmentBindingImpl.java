/*
 * Binds the shop screen to a ShopViewModel. Observable fields and LiveData from the view model set
 * the collapsing toolbar title, values in two included bindings, the visibility of the loading and
 * content views, the pager's selected tab and a category-tags frame. Setters and change callbacks
 * only raise bits in mDirtyFlags and request a rebind. executeBindings snapshots the bits, reads
 * and registers only the view-model values whose masks match, applies them to views, then runs the
 * included bindings. The action button's click calls cancelAction.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norravia.databinding.ViewPagerBindingKt;
import com.norravia.databinding.ViewUtilsKt;
import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.olx.shops.ShopViewModel;
import com.syletia.olx.shops.status.LogoSection;
import com.syletia.olx.shops.status.ShopStatus;
import com.sirmamobile.prodavalnik.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pl.norravia.base.ui.InsetPaddingCollapsingToolbarLayout;
import pl.norravia.cee.listeners.ClickListener;

/**
 * Binds the shop screen and its two included layouts. Dirty bits: 0x1 and 0x100 are the included
 * bindings, 0x2 collapsed, 0x4 includedLayout, 0x8 shopName, 0x10 sellerStatus, 0x20 selectedTab, 0x40
 * categoryTags, 0x80 viewState, 0x200 viewModel, 0x400 cancelAction, 0x800 full invalidation. Bits
 * 0x1000–0x8000 exist only in the local copy inside executeBindings.
 */
public class ShopFragmentBindingImpl extends ShopFragmentBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 slots: index 3, the ConstraintLayout, holds two includes, which are bound into slots
        // 9 and 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(3,
                new String[] {"shop_toolbar", "shop_header"},
                new int[] {9, 10},
                new int[] {R.layout.shop_toolbar, R.layout.shop_header});
        sViewsWithIds = new SparseIntArray();
        // The toolbar has an id but no binding tag, so it is found by id and placed in slot 11.
        sViewsWithIds.put(R.id.toolbar, 11);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootCoordinator;
    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final OlxIndefiniteProgressBar progressBar;
    // listeners
    @Nullable
    private final View.OnClickListener mActionClickListener;

    public ShopFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ShopFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 local fields, matching registration ids 0 to 8 as dispatched by onFieldChange.
        super(bindingComponent, root, 9
            , (AppBarLayout) bindings[1]
            , (Button) bindings[8]
            , (FrameLayout) bindings[7]
            , (InsetPaddingCollapsingToolbarLayout) bindings[2]
            , (ShopRatingBinding) bindings[10]
            , (ViewPager2) bindings[5]
            , (TabLayout) bindings[4]
            , (Toolbar) bindings[11]
            , (ShopLogoBinding) bindings[9]
            );
        this.appBar.setTag(null);
        this.actionButton.setTag(null);
        this.contentFrame.setTag(null);
        this.collapsingToolbar.setTag(null);
        // Makes this binding the container of the included binding, so rebind requests from it go
        // through this one.
        setContainedBinding(includedLayout);
        this.rootCoordinator = (CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[3];
        this.constraintLayout.setTag(null);
        this.progressBar = (OlxIndefiniteProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.viewPager.setTag(null);
        this.tabLayout.setTag(null);
        setContainedBinding(includedHeader);
        setRootTag(root);
        // listeners
        mActionClickListener = new pl.norravia.cee.listeners.ClickListener(this, 1);
        // Overwrites the all-ones initial mDirtyFlags with 0x800 and invalidates both included
        // bindings, so the first pass computes everything.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, because executeBindings runs them
        // at its end.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        // The included bindings are invalidated before the rebind request, so the
        // executeBindingsOn calls at the end of the pass redo them in full.
        includedHeader.invalidateAll();
        includedLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Variable setters
     */
    
    @Override
    public void setCancelAction(@Nullable Function0 cancelAction) {
        // onViewClick reads mCancelAction when the click happens, so bit 0x400 needs no view
        // update.
        this.mCancelAction = cancelAction;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.cancelAction);
        super.requestRebind();
    }
    
    @Override
    public void setViewModel(@Nullable ShopViewModel viewModel) {
        // A new view model raises 0x200, which every view-model mask (0xa02, 0xa04, 0xa60 and the
        // rest) contains, so all of its values are re-read and re-registered.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 8 belong to the included bindings; ids 1 to 7 are the registrations made in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarViewModel((ShopRatingBinding) object, fieldId);
            case 1 :
                return onChangeShopVisible((ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeShopType((ObservableField<LogoSection>) object, fieldId);
            case 3 :
                return onChangeShopTitle((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeShopInfo((ObservableField<ShopStatus>) object, fieldId);
            case 5 :
                return onChangeItemCount((LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeTags((LiveData<List<java.lang.String>>) object, fieldId);
            case 7 :
                return onChangeLoadState((LiveData<ShopViewModel.ViewState>) object, fieldId);
            case 8 :
                return onChangeHeaderViewModel((ShopLogoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarViewModel(ShopRatingBinding ToolbarViewModel, int fieldId) {
        // Bits 0x1 and 0x100 match no mask in executeBindings; they only cause a pass whose
        // closing executeBindingsOn calls let the included bindings catch up.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShopVisible(ObservableField<java.lang.Boolean> ShopVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShopType(ObservableField<LogoSection> ShopType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShopTitle(ObservableField<java.lang.String> ShopTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShopInfo(ObservableField<ShopStatus> ShopInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCount(LiveData<java.lang.Integer> ItemCount, int fieldId) {
        // Id 5 is registered on getSelectedTab(), so a tab change sets 0x20, which re-evaluates
        // both the tags frame (0xa60) and the pager tab (0xa20).
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTags(LiveData<List<java.lang.String>> Tags, int fieldId) {
        // A change to the tags list sets 0x40, which shares mask 0xa60 with the selected tab.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadState(LiveData<ShopViewModel.ViewState> LoadState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderViewModel(ShopLogoBinding HeaderViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets LiveData inside the included layouts be observed with the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every block below handles a null view model: the observables stay null, so registrations
        // are cleared and values fall back to false, null or 0.
        ShopViewModel vm = mViewModel;
        boolean vmIsCollapsedGet = false;
        LogoSection vmShopHeaderGetValue = null;
        java.lang.String vmShopNameGetValue = null;
        ShopStatus vmSellerStatusGetValue = null;
        LiveData<java.lang.Integer> vmSelectedTab = null;
        boolean firstTabSelected = false;
        boolean vmViewStateGetValueIsLoading = false;
        boolean loadStateGetValueIsLoading = false;
        boolean notLandscape = false;
        boolean categoryTagsVisible = false;
        int contentFrameHeight = 0;

        // 0xafe is the union of the view-model masks, so the whole block is skipped when only 0x1,
        // 0x100 or 0x400 are set.
        if ((dirtyFlags & 0xafeL) != 0) {
            if ((dirtyFlags & 0xa02L) != 0) {
                    ObservableField<java.lang.Boolean> vmIsCollapsed = null;
                    if (vm != null) {
                        // read vm.isCollapsed
                        vmIsCollapsed = vm.getCollapsed();
                    }
                    updateRegistration(1, vmIsCollapsed);

                    // read vm.isCollapsed.get()
                    vmIsCollapsedGet = ViewDataBinding.safeUnbox(vmIsCollapsed != null ? vmIsCollapsed.get() : null);
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                    ObservableField<LogoSection> vmShopHeader = null;
                    if (vm != null) {
                        // read vm.includedLayout
                        vmShopHeader = vm.getShopHeader();
                    }
                    updateRegistration(2, vmShopHeader);

                    if (vmShopHeader != null) {
                        // read vm.includedLayout.get()
                        vmShopHeaderGetValue = vmShopHeader.get();
                    }
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                    ObservableField<java.lang.String> vmShopName = null;
                    if (vm != null) {
                        // read vm.shopName
                        vmShopName = vm.getShopName();
                    }
                    updateRegistration(3, vmShopName);

                    if (vmShopName != null) {
                        // read vm.shopName.get()
                        vmShopNameGetValue = vmShopName.get();
                    }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                    ObservableField<ShopStatus> vmSellerStatus = null;
                    if (vm != null) {
                        // read vm.sellerStatus
                        vmSellerStatus = vm.getSellerStatus();
                    }
                    updateRegistration(4, vmSellerStatus);

                    if (vmSellerStatus != null) {
                        // read vm.sellerStatus.get()
                        vmSellerStatusGetValue = vmSellerStatus.get();
                    }
            }
            if ((dirtyFlags & 0xa60L) != 0) {
                    if (vm != null) {
                        // read vm.getSelectedTab()
                        vmSelectedTab = vm.getSelectedTab();
                    }
                    updateLiveDataRegistration(5, vmSelectedTab);

                    // read vm.getSelectedTab().getValue() == 0
                    firstTabSelected = ViewDataBinding.safeUnbox(vmSelectedTab != null ? vmSelectedTab.getValue() : null) == 0;
            if((dirtyFlags & 0xa60L) != 0) {
                if(firstTabSelected) {
                        // Bit 0x2000 exists only in this local copy and gates the reading of the
                        // category tags below.
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                    LiveData<ShopViewModel.ViewState> vmViewState = null;
                    ShopViewModel.ViewState vmViewStateGetValue = null;
                    if (vm != null) {
                        // read vm.viewState
                        vmViewState = vm.getViewState();
                    }
                    updateLiveDataRegistration(7, vmViewState);

                    if (vmViewState != null) {
                        // read vm.viewState.getValue()
                        vmViewStateGetValue = vmViewState.getValue();
                    }

                    if (vmViewStateGetValue != null) {
                        // read vm.viewState.getValue().isLoading()
                        vmViewStateGetValueIsLoading = vmViewStateGetValue.isLoading();
                    }

                    // read !vm.viewState.getValue().isLoading()
                    loadStateGetValueIsLoading = !vmViewStateGetValueIsLoading;
            }
        }
        // Orientation is read only on a full invalidation; a null configuration gives orientation
        // 0, which counts as not landscape.
        if ((dirtyFlags & 0x800L) != 0) {
            Resources androidContentResResources = this.getRoot().getContext().getResources();
            Configuration androidContentResResourcesConfiguration = null;
            if (androidContentResResources != null) {
                // read viewRoot.context.resources.configuration
                androidContentResResourcesConfiguration = androidContentResResources.getConfiguration();
            }
            // read viewRoot.context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
            notLandscape = Configuration.ORIENTATION_LANDSCAPE != (androidContentResResourcesConfiguration != null ? androidContentResResourcesConfiguration.orientation : 0);
        }
        // Reached only when the first tab is selected, so the tags LiveData is read and registered
        // as id 6 only in that case.
        if ((dirtyFlags & 0x2000L) != 0) {
                LiveData<List<java.lang.String>> categoryTags = null;
                List<java.lang.String> categoryTagsGetValue = null;
                if (vm != null) {
                    // read vm.categoryTags
                    categoryTags = vm.getCategoryTags();
                }
                updateLiveDataRegistration(6, categoryTags);

                if (categoryTags != null) {
                    // read vm.categoryTags.getValue()
                    categoryTagsGetValue = categoryTags.getValue();
                }

                // read vm.categoryTags.getValue().size() > 0
                categoryTagsVisible = (categoryTagsGetValue != null ? categoryTagsGetValue.size() : 0) > 0;
        }
        // On any tab other than the first, the flag is forced to false whatever the tags hold.
        if ((dirtyFlags & 0xa60L) != 0) {
                // tags are shown only on the first tab
                if (!firstTabSelected) {
                        categoryTagsVisible = false;
                }
            if((dirtyFlags & 0xa60L) != 0) {
                if(categoryTagsVisible) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // When tags show, the pager gets bottom padding equal to the frame's current
                // height, which is 0 before the frame has been laid out.
                contentFrameHeight = categoryTagsVisible ? this.contentFrame.getHeight() : 0;
        }
        else {
                // These values are used only under mask 0xa60, so the defaults set here never
                // reach a view.
                categoryTagsVisible = false;
                contentFrameHeight = 0;
        }
        if ((dirtyFlags & 0x800L) != 0) {

            // On a full pass, landscape collapses the app bar and any other orientation expands
            // it.
            this.appBar.setExpanded(notLandscape);
            // The click listener never changes, so it is set only on a full invalidation.
            this.actionButton.setOnClickListener(mActionClickListener);
        }
        if ((dirtyFlags & 0xa60L) != 0) {

            ViewUtilsKt.setVisibleWhen(this.contentFrame, categoryTagsVisible);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.viewPager, contentFrameHeight);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            this.collapsingToolbar.setTitle(vmShopNameGetValue);
            // The shop name goes both to the collapsing toolbar title and to an included binding's
            // label.
            this.includedLayout.setLabel(vmShopNameGetValue);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            this.collapsingToolbar.setTitleEnabled(vmIsCollapsedGet);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            // The included layouts, pager and tabs take the opposite flag to the progress bar.
            ViewUtilsKt.setVisibleWhen(this.includedLayout.getRoot(), loadStateGetValueIsLoading);
            ViewUtilsKt.setVisibleWhen(this.progressBar, vmViewStateGetValueIsLoading);
            ViewUtilsKt.setVisibleWhen(this.viewPager, loadStateGetValueIsLoading);
            ViewUtilsKt.setVisibleWhen(this.tabLayout, loadStateGetValueIsLoading);
            ViewUtilsKt.setVisibleWhen(this.includedHeader.getRoot(), loadStateGetValueIsLoading);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            this.includedLayout.setShop(vmSellerStatusGetValue);
        }
        if ((dirtyFlags & 0xa20L) != 0) {

            // Passes the LiveData object itself rather than its current value.
            ViewPagerBindingKt.setNewTab(this.viewPager, vmSelectedTab);
        }
        if ((dirtyFlags & 0xa04L) != 0) {

            this.includedHeader.setShop(vmShopHeaderGetValue);
        }
        // These run after the included bindings' variables were set above, so they apply those
        // values in this same pass.
        executeBindingsOn(includedHeader);
        executeBindingsOn(includedLayout);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , View view) {
        // localize variables for thread safety
        Function0<Unit> cancelAction = mCancelAction;
        // cancelAction != null
        boolean cancelActionAndroidDatabindingLiveDataNull = false;



        // A null cancelAction makes the click a no-op; sourceId is not checked because this
        // binding creates only one listener.
        cancelActionAndroidDatabindingLiveDataNull = (cancelAction) != (null);
        if (cancelActionAndroidDatabindingLiveDataNull) {


            cancelAction.invoke();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id other than cancelAction and viewModel.
        boolean variableSet = true;
        if (BR.cancelAction == variableId) {
            setCancelAction((Function0<Unit>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ShopViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
