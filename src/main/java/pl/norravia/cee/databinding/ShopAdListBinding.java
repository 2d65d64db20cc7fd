/*
 * Binds a shop ad-list layout to its view model. The total count becomes the title text and the
 * query becomes the search bar text. The load state drives the list, header image, progress bar
 * and the included binding's item, while the view type and the sort parameter drive the header
 * image and the sort icon. Each observed source is registered as a local field whose change
 * handler sets one dirty bit. executeBindings snapshots and clears the bits, recomputes only the
 * values whose masks match, applies them, and then runs the included binding. Clicks on the header
 * image and sort icon come back through onViewClick into the view model.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.databinding.ViewUtilsKt;
import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.norravia.ui.view.OlxSearchBar;
import com.syletia.olx.shops.binding.ShopBindingsKt;
import com.syletia.olx.shops.list.ShopAdListViewModel;
import com.syletia.olx.shops.list.data.ShopAdsDataSource;
import com.sirmamobile.prodavalnik.R;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.enums.ListItemType;

/**
 * Serves as the handler object given to both ClickListener instances built in the constructor.
 */
public class ShopAdListBinding extends ShopAdListBinding2 implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMapping;
    /**
     * Attached to headerImage; its handler id 2 makes onViewClick call openViewTypes.
     */
    private final android.view.View.OnClickListener refreshClickListener;
    /**
     * Attached to sortIcon; its handler id 1 makes onViewClick call openSortingOptions.
     */
    private final android.view.View.OnClickListener retryClickListener;

    /**
     * Bit layout: 0x1 count, 0x2 sort-parameter field, 0x4 included binding, 0x8 query, 0x10
     * results, 0x20 view type, 0x40 view model replaced, 0x80 full invalidate. 0x100 and 0x200 are
     * set only inside executeBindings, to record whether content is hidden or visible.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    /**
     * The progress bar sits in slot 6 and is held here rather than passed to the superclass.
     */
    private final OlxIndefiniteProgressBar progressBar;

    public ShopAdListBinding(DataBindingComponent component, View root) {
        // Ten slots: root 0, tagged views 1 to 6, the include 7, and id-mapped views 8 and 9.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, includedLayouts, viewIdMapping));
    }

    private ShopAdListBinding(DataBindingComponent component, View root, Object[] bindings) {
        // A local field count of 6 covers observed ids 0 to 5, which onFieldChange dispatches.
        // Slots 0 and 6 are not passed up; this class keeps them itself.
        super(component, root, 6, (ImageView)bindings[4], (RecyclerView)bindings[5], (TextView)bindings[2], (ShopAdsBinding)bindings[7], (HorizontalScrollView)bindings[8], (LinearLayout)bindings[9], (OlxSearchBar)bindings[1], (ImageView)bindings[3]);
        // All bits are set while construction runs; invalidateAll at the end replaces them with
        // 0x80.
        this.dirtyFlags = -1L;

        // Clears the tags mapBindings used to find these views, so they do not stay on the views.
        this.headerImage.setTag(null);

        this.adList.setTag(null);
        this.titleText.setTag(null);

        // Makes this binding the parent of the included one.
        this.setContainedBinding(this.shopHeader);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (OlxIndefiniteProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.searchBar.setTag(null);
        this.sortIcon.setTag(null);
        // Stores this binding as the root view's tag.
        this.setRootTag(root);

        // Handler ids are dispatched in onViewClick.
        this.refreshClickListener = new ClickListener(this, 2);
        this.retryClickListener = new ClickListener(this, 1);
        // The first pass, with 0x80 set, attaches the click listeners and computes every value.
        invalidateAll();
    }

    // Each handler marks its dirty bit when the observed value changes.
    private boolean onChangeItemType(ShopAdsBinding handler, int bindingId) {
        // Only field id 0 counts as a change. Any other id returns false, and no dirty bit is set.
        // Bit 0x4 lies outside mask 0xfb, so on its own it recomputes nothing in executeBindings
        // except the included binding's pass.
        if (bindingId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 reruns the query read and the search bar update.
     */
    private boolean onChangeSearchQuery(ObservableField<String> observeId, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 holds getHasSortParameter(). Bit 0x2 falls inside mask 0xd2, so it rereads the
     * results and recomputes the sort icon's visibility.
     */
    private boolean onChangeLoading(ObservableField<Boolean> observeId, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 reruns the title text from the count.
     */
    private boolean onChangeCount(ObservableField<Integer> observeId, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is in masks 0xd2 and 0xd0, so it refreshes visibility of the list, header image,
     * progress bar and sort icon, and the included binding's item.
     */
    private boolean onChangeAdsData(LiveData<ShopAdsDataSource.LoadState> observeId, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 rebinds the view type on headerImage.
     */
    private boolean onChangeItemTypeData(LiveData<ListItemType> observeId, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending pass in the included binding counts as pending here too.
        if (this.shopHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x80L;
        }
        // The included binding is invalidated as well, because executeBindings runs it at the end.
        this.shopHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int updatedField) {
        // Local ids match the registrations in executeBindings: 0 count, 1 sort parameter, 3
        // query, 4 results, 5 view type; 2 is the included binding. Any other id returns false.
        switch (localFieldId) {
            default:
                return false;
            case 5:
                return this.onChangeItemTypeData((LiveData<ListItemType>) object, updatedField);
            case 4:
                return this.onChangeAdsData((LiveData<ShopAdsDataSource.LoadState>) object, updatedField);
            case 3:
                return this.onChangeSearchQuery((ObservableField<String>) object, updatedField);
            case 2:
                return this.onChangeItemType((ShopAdsBinding) object, updatedField);
            case 1:
                return this.onChangeLoading((ObservableField<Boolean>) object, updatedField);
            case 0:
                return this.onChangeCount((ObservableField<Integer>) object, updatedField);
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData registrations observe through the lifecycle owner, so the included binding is
        // given the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        shopHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onViewClick(final int handlerId, final View view) {
        // Both branches ignore the click while no view model is set.
        switch (handlerId) {
            case 2:
                if (this.mViewModel != null) {
                    this.mViewModel.openViewTypes();
                    return;
                }
                return;
            case 1:
                if (this.mViewModel != null) {
                    this.mViewModel.openSortingOptions();
                    break;
                }
                break;
        }
    }

    @Override
    public void setViewModel(ShopAdListViewModel viewModel) {
        // Bit 0x40 is in every mask, so the next pass recomputes all values from the new view
        // model. notifyPropertyChanged reports BR.viewModel to anyone observing this binding.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means any change arriving during the pass sets
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ShopAdListViewModel viewModel = this.mViewModel;
        String quantityString;
        String text;
        ShopAdsDataSource.LoadState adsData;
        boolean contentVisible;
        boolean isLoading;
        ListItemType itemType;
        // Locals left null or false in skipped branches do no harm, because each is applied only
        // under the same mask that computed it.
        if ((0xfbL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0xc1L) != 0x0L) {
                ObservableField<Integer> countField;
                if (viewModel != null) {
                    countField = viewModel.getTotalElements();
                }
                else {
                    countField = null;
                }
                // Registering a null field drops the previous registration, so switching to a null
                // view model stops observing the old count.
                this.updateRegistration(0, countField);
                Integer count;
                if (countField != null) {
                    count = countField.get();
                }
                else {
                    count = null;
                }
                this.titleText.getResources().getQuantityString(R.plurals.x_ads_for_you, ViewDataBinding.safeUnbox(count), count);
                // safeUnbox turns a null count into 0 for choosing the plural form, while the
                // Integer itself is the format argument; a count of 3 selects the plural form for
                // 3 and formats 3 into it.
                quantityString = this.titleText.getResources().getQuantityString(R.plurals.x_ads_for_you, ViewDataBinding.safeUnbox(count), count);
            }
            else {
                quantityString = null;
            }
            if ((dirtyFlags & 0xc8L) != 0x0L) {
                ObservableField<String> queryField;
                if (viewModel != null) {
                    queryField = viewModel.getQuery();
                }
                else {
                    queryField = null;
                }
                this.updateRegistration(3, queryField);
                if (queryField != null) {
                    text = queryField.get();
                }
                else {
                    text = null;
                }
            }
            else {
                text = null;
            }
            // 0xd2 = 0x80|0x40|0x10|0x2. Results are reread even when only the sort-parameter
            // field changed, because the sort icon depends on contentVisible.
            long adsFlags = dirtyFlags & 0xd2L;
            if (adsFlags != 0x0L) {
                LiveData<ShopAdsDataSource.LoadState> adsLiveData;
                if (viewModel != null) {
                    adsLiveData = viewModel.getResults();
                }
                else {
                    adsLiveData = null;
                }
                this.updateLiveDataRegistration(4, adsLiveData);
                if (adsLiveData != null) {
                    adsData = adsLiveData.getValue();
                }
                else {
                    adsData = null;
                }
                if (adsData != null) {
                    contentVisible = adsData.isContentVisible();
                }
                else {
                    contentVisible = false;
                }
                // Records the derived content state as bit 0x200 (visible) or 0x100 (hidden); only
                // 0x200 lets the sort field be read below.
                if (adsFlags != 0x0L) {
                    if (contentVisible) {
                        dirtyFlags |= 512L;
                    }
                    else {
                        dirtyFlags |= 256L;
                    }
                }
                // Mask 0xd0 leaves out 0x2, so a sort-only change leaves isLoading false. It is
                // not applied then, since the progress bar update is gated by the same mask.
                isLoading = (dirtyFlags & 0xd0L) != 0x0L && adsData != null ? adsData.isLoading() : false;
            }
            else {
                adsData = null;
                isLoading = false;
                contentVisible = false;
            }
            if ((dirtyFlags & 0xe0L) != 0x0L) {
                LiveData<ListItemType> itemTypeData;
                if (viewModel != null) {
                    itemTypeData = viewModel.getViewType();
                }
                else {
                    itemTypeData = null;
                }
                this.updateLiveDataRegistration(5, itemTypeData);
                if (itemTypeData != null) {
                    itemType = itemTypeData.getValue();
                }
                else {
                    itemType = null;
                }
            }
            else {
                itemType = null;
            }
        }
        else {
            quantityString = null;
            text = null;
            adsData = null;
            itemType = null;
            isLoading = false;
            contentVisible = false;
        }
        boolean sortIconVisible;
        // Reached only after a results pass found content visible. For example, a results change
        // with isContentVisible true sets 0x200, and the sort field is then registered and read;
        // with content hidden the field is neither read nor registered.
        if ((dirtyFlags & 0x200L) != 0x0L) {
            ObservableField<Boolean> sortEnabledField;
            if (viewModel != null) {
                sortEnabledField = viewModel.getHasSortParameter();
            }
            else {
                sortEnabledField = null;
            }
            this.updateRegistration(1, sortEnabledField);
            // A null field or a null value unboxes to false.
            sortIconVisible = ViewDataBinding.safeUnbox(sortEnabledField != null ? sortEnabledField.get() : null);
        }
        else {
            sortIconVisible = false;
        }
        long adsFlags = dirtyFlags & 0xd2L;
        // With no results pass in this round, or with content hidden, the sort icon is hidden.
        if (adsFlags == 0x0L || !contentVisible) {
            sortIconVisible = false;
        }
        // Listeners are attached only on a full invalidation, meaning the first pass after
        // construction or a later invalidateAll.
        if ((dirtyFlags & 0x80L) != 0x0L) {
            this.headerImage.setOnClickListener(this.refreshClickListener);
            this.sortIcon.setOnClickListener(this.retryClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0x0L) {
            ShopBindingsKt.bindViewType(this.headerImage, itemType);
        }
        if ((dirtyFlags & 0xd0L) != 0x0L) {
            ViewUtilsKt.setVisibleWhen(this.headerImage, contentVisible);
            ViewUtilsKt.setVisibleWhen(this.adList, contentVisible);
            // adsData may be null here, and it is passed on as-is.
            this.shopHeader.setItem(adsData);
            ViewUtilsKt.setVisibleWhen(this.progressBar, isLoading);
        }
        if ((dirtyFlags & 0xc1L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleText, quantityString);
        }
        if ((dirtyFlags & 0xc8L) != 0x0L) {
            this.searchBar.setText(text);
        }
        // Uses mask 0xd2, so a sort-only change also updates the icon.
        if (adsFlags != 0x0L) {
            ViewUtilsKt.setVisibleWhen(this.sortIcon, sortIconVisible);
        }
        // Runs the included binding's pending pass after its item was set above.
        ViewDataBinding.executeBindingsOn(this.shopHeader);
    }


    static {
        // Runs when the class is loaded, before any constructor reads these tables, even though it
        // is placed after the methods.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);

        // included layouts
        final ViewDataBinding.IncludedLayouts mIncludes = ShopAdListBinding.includedLayouts;
        // Root slot 0 includes the shop_ad_list_empty layout as slot 7, which the constructor
        // casts to ShopAdsBinding.
        mIncludes.setIncludes(0, new String[]{"shop_ad_list_empty"}, new int[]{7}, new int[]{R.layout.shop_ad_list_empty});

        // views with ids
        viewIdMapping = new SparseIntArray();
        // These two views are found by id into slots 8 and 9, the last of the ten.
        ShopAdListBinding.viewIdMapping.put(R.id.filterBar, 8);
        ShopAdListBinding.viewIdMapping.put(R.id.filterBarContainer, 9);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((ShopAdListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
