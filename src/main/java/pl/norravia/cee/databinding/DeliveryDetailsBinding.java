/*
 * Concrete binding for a layout whose views are all located by id. The static table maps six ids
 * to slots 1 to 6 of the array mapBindings builds, with slot 0 holding the root, and the private
 * constructor hands those views to the superclass. No observable field is ever registered, so the
 * dirty-flag cycle is minimal: invalidateAll marks a bind as pending, executeBindings only clears
 * the flags, and setVariable routes just the viewModel variable to setViewModel.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.ui.view.OlxRoundedCornerImageView;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.DeliveryDetailsViewModel;

public class DeliveryDetailsBinding extends SafedealDeliveryDetailsBinding {
    /**
     * Slot numbers must match the casts in the private constructor; for example, android.R.id.list
     * lands in array[5] and is cast to RecyclerView.
     */
    private static final SparseIntArray viewIdMapping;
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // There are no included layouts, so mapBindings receives a null table.
        includedLayouts = null;
        viewIdMapping = new SparseIntArray();
        DeliveryDetailsBinding.viewIdMapping.put(R.id.details, 1);
        DeliveryDetailsBinding.viewIdMapping.put(R.id.photo, 2);
        DeliveryDetailsBinding.viewIdMapping.put(R.id.adTitle, 3);
        DeliveryDetailsBinding.viewIdMapping.put(R.id.adPrice, 4);
        DeliveryDetailsBinding.viewIdMapping.put(android.R.id.list, 5);
        DeliveryDetailsBinding.viewIdMapping.put(R.id.proceedBtn, 6);
    }
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public DeliveryDetailsBinding(final DataBindingComponent bindingComponent, final View view) {
        // 7 is the slot count: the root plus the six mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, DeliveryDetailsBinding.includedLayouts, DeliveryDetailsBinding.viewIdMapping));
    }

    private DeliveryDetailsBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the superclass signature, not slot order: price (4) comes before title
        // (3), then scroll (1), list (5), photo (2) and button (6). A local field count of 0 means
        // nothing here is observed.
        super(bindingComponent, view, 0, (TextView)array[4], (TextView)array[3], (NestedScrollView)array[1], (RecyclerView)array[5], (OlxRoundedCornerImageView)array[2], (Button)array[6]);
        // All bits are set while construction runs; invalidateAll below replaces this with 2 and
        // schedules the first pass.
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings zeroes the flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    public void setViewModel(final DeliveryDetailsViewModel viewModel) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from the view model; the only effect is clearing the pending state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DeliveryDetailsViewModel) variable);
        }
        else {
            // Any variable id other than BR.viewModel is reported as not set.
            variableSet = false;
        }
        return variableSet;
    }
}
