/*
 * Shows the root scroll view only when the bound load state reports empty. setItem() sets bit 1
 * and invalidateAll() sets bit 2. executeBindings() takes both under the lock and sets visibility
 * when either is set. No observable field is registered, so onFieldChange() returns false.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.gemius.sdk.R;
import com.norravia.databinding.ViewUtilsKt;
import com.syletia.olx.shops.list.data.ShopAdsDataSource;

public class ShopAdsItemBinding extends ShopAdsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The icon and caption take slots 1 and 2. Slot 0 is the root scroll view.
     */
    private static final SparseIntArray sViewsWithIds;
    private final NestedScrollView mboundView0;
    private long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.icon, 1);
        sViewsWithIds.put(com.sirmamobile.prodavalnik.R.id.caption, 2);
    }

    public ShopAdsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ShopAdsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, because the item is a plain value, not LiveData.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks the first pass. With the item still null, that pass hides the root until
            // setItem() runs.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so no rebind is requested.
        return false;
    }

    @Override
    public void setItem(ShopAdsDataSource.LoadState item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShopAdsDataSource.LoadState item = this.item;
        boolean visible = false;
        // 3 is bits 1 and 2. For example, setItem(null) gives 1 & 3 = 1 with item null, so visible
        // stays false and the root is hidden. An item whose isEmpty() is true shows it.
        long changedFlags = dirtyFlags2 & 3;
        if (changedFlags != 0 && item != null) {
            visible = item.isEmpty();
        }
        if (changedFlags != 0) {
            ViewUtilsKt.setVisibleWhen(this.mboundView0, visible);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ShopAdsDataSource.LoadState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
