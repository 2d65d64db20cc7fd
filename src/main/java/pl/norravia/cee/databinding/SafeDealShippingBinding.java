/*
 * Binds one shipping-method row from a ShippingMethods.ShippingMethod: the title shows either a
 * free-delivery string or a minimum-cost string, and the icon and subtitle come from the method's
 * shipping id. setShippingMethod sets dirty bit 1 and invalidateAll sets bit 2. executeBindings
 * also sets bit 8 or bit 4 on its local copy to choose which title text to build. Every read and
 * write of the shared mask happens inside synchronized(this).
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.extensions.CurrencyFormatKt;
import pl.velvolin.features.safedeal.domain.model.ShippingMethods;
import pl.velvolin.features.safedeal.domain.model.Transaction;
import pl.velvolin.features.safedeal.ui.view.ShippingMethodViews;

public class SafeDealShippingBinding extends ShippingMethodItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMapping = null;
    private long dirtyFlags;

    public SafeDealShippingBinding(DataBindingComponent bindingComponent, View view) {
        // 4 view slots: 0 is the container, 1 the icon, 2 the subtitle and 3 the title.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includedLayouts, viewIdMapping));
    }

    private SafeDealShippingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, view, 0, (TextView) bindings[3], (ImageView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.container.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit; 2 & 3 is non-zero, so a full rebind refreshes the title,
            // icon and subtitle.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification can arrive here.
        return false;
    }

    @Override
    public void setShippingMethod(ShippingMethods.ShippingMethod shippingMethod) {
        this.mShippingMethod = shippingMethod;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.shippingMethod);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShippingMethods.ShippingMethod shippingMethod = this.mShippingMethod;
        String priceText = null;
        // 3 is bit 1 for a new shipping method plus bit 2 for a full rebind.
        long changed = dirtyFlags & 3;
        Transaction.ShippingMethod method;
        int minDeliveryCost;
        boolean isFree;
        if (changed != 0) {
            if (shippingMethod != null) {
                method = shippingMethod.getShippingId();
                minDeliveryCost = shippingMethod.getMinDeliveryCost();
            } else {
                method = null;
                // A null shipping method is treated as costing 0, so its row shows the
                // free-delivery text with a null method id.
                minDeliveryCost = 0;
            }
            // Only an exact 0 counts as free; any other value, including a negative one, takes the
            // minimum-cost path.
            isFree = minDeliveryCost == 0;
            if (changed != 0) {
                // bit 8: free delivery text, bit 4: minimum cost text
                if (isFree) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        } else {
            method = null;
            minDeliveryCost = 0;
            isFree = false;
        }
        String minCostText;
        // The cost string is built only when bit 4 was set, so formatPrice is never called for a
        // free row.
        if ((dirtyFlags & 4) != 0) {
            String formattedCost = CurrencyFormatKt.formatPrice(minDeliveryCost);
            // The formatted price is placed into the minimum-cost resource string; for example, a
            // cost of 1500 shows formatPrice(1500) inside that text.
            minCostText = this.titleView.getResources().getString(R.string.delivery_providers_delivery_min_delivery_cost, formattedCost);
        } else {
            minCostText = null;
        }
        long rebind = dirtyFlags & 3;
        if (rebind != 0) {
            // A cost of 0 picks the free-delivery string; any other cost uses the string built
            // above.
            priceText = isFree ? this.titleView.getResources().getString(R.string.free_delivery) : minCostText;
        }
        if (rebind != 0) {
            TextViewBindingAdapter.setText(this.titleView, priceText);
            // The logo and name helpers receive the raw method id, which is null when no shipping
            // method is set.
            ShippingMethodViews.setShippingMethodLogo(this.iconView, method);
            ShippingMethodViews.setShippingMethodName(this.subtitle, method);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.shippingMethod == variableId) {
            setShippingMethod((ShippingMethods.ShippingMethod) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
