/*
 * Binds an ad's location and map data, read from a view model's current-ad LiveData, into three
 * text views. Setting the view model, or a change in the observed LiveData, sets a bit in
 * dirtyFlags and asks for a rebind. executeBindings later snapshots and clears those bits,
 * re-registers the LiveData observer and pushes values through static binding adapters. Every
 * method here touches dirtyFlags only inside synchronized(this).
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

public class AdLocationBinding extends AdLocationBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that have layout ids but no binding expressions to slots 4 and 5 of the
     * bindings array; slots 0 to 3 are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.locationIndicator, 4);
        sViewsWithIds.put(R.id.seller_location_map, 5);
    }

    public AdLocationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the view tree into an array of 6 entries, one for each slot 0 to 5
        // used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdLocationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single LiveData slot registered in
        // executeBindings. Array slots are passed in the order the base constructor declares its
        // views, not in index order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the binding tags on the tagged views once they have been mapped.
        this.rootContainer.setTag(null);
        this.locationText.setTag(null);
        this.mapText.setTag(null);
        this.locationDetailText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills all three text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone is enough because every check in
                // executeBindings tests the full mask 0x7.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings clears it, including one set by
            // onChangeAdData or setViewModel.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.syletia.olx.jobs.JobsAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass re-read getCurrentAd from the new view model. With a
            // null view model, the adapters receive null location and map values.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other localFieldId returns false and
                // marks nothing dirty.
                return onChangeAdData((androidx.lifecycle.LiveData<pl.velvolin.data.openapi.Ad>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdData(androidx.lifecycle.LiveData<pl.velvolin.data.openapi.Ad> AdData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the ad dirty; returning true reports the change to
            // ViewDataBinding, while any other fieldId returns false.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A change arriving during the rest of
        // this pass then sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<pl.velvolin.data.openapi.Ad> adData = null;
        pl.velvolin.data.openapi.Ad adDataGetValue = null;
        pl.velvolin.data.openapi.MapLocation adDataGetValueGetMap = null;
        com.syletia.olx.jobs.JobsAdViewModel viewModel = mViewModel;
        com.norravia.common.entity.AdLocation adDataGetValueGetLocation = null;

        // 0x7 covers all three flags, so any change re-reads the whole chain from view model to
        // LiveData to value.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    adData = viewModel.getCurrentAd();
                }
                // Re-registers slot 0 against the LiveData just read, so later emissions reach
                // onFieldChange with localFieldId 0. adData is null here when there is no view
                // model.
                updateLiveDataRegistration(0, adData);


                if (adData != null) {
                    adDataGetValue = adData.getValue();
                }


                // With no ad value, both map and location stay null and are still passed to the
                // adapters below.
                if (adDataGetValue != null) {
                    adDataGetValueGetMap = adDataGetValue.getMap();
                    adDataGetValueGetLocation = adDataGetValue.getLocation();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The same location feeds two views. Only the boolean argument differs: true for
            // locationText and false for locationDetailText.
            com.syletia.olx.jobs.utils.BindingAdaptersKtKt.setLocationTextChoosing(this.locationText, adDataGetValueGetLocation, true);
            com.syletia.olx.jobs.utils.BindingAdaptersKtKt.setDistanceText(this.mapText, adDataGetValueGetMap);
            com.syletia.olx.jobs.utils.BindingAdaptersKtKt.setLocationTextChoosing(this.locationDetailText, adDataGetValueGetLocation, false);
        }
    }
    /**
     * The field starts with every bit set; the constructor's invalidateAll then replaces it with
     * 0x4.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel ad LiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.syletia.olx.jobs.JobsAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
