/*
 * Binds a shop's about sections into a RecyclerView from a ShopViewModel. The setter and the
 * about-list LiveData change set dirty bits. executeBindings reads and clears them, re-registers
 * the LiveData for the current view model and hands the list to bindDetailsItems. The list
 * decoration is added only on a full rebind.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.databinding.RecyclerExtensionsKt;
import com.norravia.ui.widget.ItemDecorations;
import com.syletia.olx.shops.ShopViewModel;
import com.syletia.olx.shops.binding.ShopBindingsKt;
import com.syletia.olx.shops.models.about.AboutSection;

import java.util.List;

public class ShopAboutBinding extends ShopsAboutFragmentBinding {
    private static final IncludedLayouts sIncludes = ((IncludedLayouts) null);
    private static final SparseIntArray sViewsWithIds = ((SparseIntArray) null);
    // dirty bits: 0x1 about list, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ShopAboutBinding( DataBindingComponent bindingComponent, View root) {
        // mapBindings collects a single view, the RecyclerView at index 0, which is also the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is the only observed slot, and only a whole-value change (field id 0) marks it
        // dirty.
        switch (i) {
            case 0:
                return onChangeAboutList((LiveData) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeAboutList(LiveData<List<AboutSection>> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setViewModel( ShopViewModel shopViewModel) {
        this.viewModel = shopViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        List<AboutSection> list;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ShopViewModel shopViewModel = this.viewModel;
        // Mask 7 covers all three bits. A new view model re-registers slot 0 to its about items; a
        // null view model clears the slot and binds a null list.
        if ((j & 7) != 0) {
            LiveData<List<AboutSection>> aboutItems = shopViewModel != null ? shopViewModel.getAboutItems() : null;
            updateLiveDataRegistration(0, aboutItems);
            list = aboutItems != null ? aboutItems.getValue() : null;
        } else {
            list = null;
        }
        if ((j & 4) != 0) {
            // Tied to bit 4 alone, so a list change (j = 1) or a new view model (j = 2) never adds
            // another decoration. Only invalidateAll, which the constructor calls, reaches it.
            RecyclerExtensionsKt.addItemDecorationDataBinding(this.recyclerView, ItemDecorations.createListDecoration(getRoot().getContext()));
        }
        if ((j & 7) != 0) {
            ShopBindingsKt.bindDetailsItems(this.recyclerView, list);
        }
    }

    private ShopAboutBinding( DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the about-list slot.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[0]);
                this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ShopViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
