/*
 * Shows or hides a job ad's status label from the current ad of the bound view model; the label is
 * shown when that ad's status is REMOVED_BY_USER or OUTDATED. The current-ad LiveData is observed
 * as local field 0, so a new ad value marks bit 1 through onFieldChange. setViewModel marks bit 2
 * and invalidateAll sets bit 4. executeBindings reads and clears these bits under the lock,
 * re-registers the LiveData, and recomputes visibility when any of them (mask 7) is set.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.syletia.olx.jobs.JobsAdViewModel;
import com.norravia.databinding.ViewUtilsKt;

import pl.velvolin.data.openapi.Ad;
import pl.velvolin.data.openapi.AdStatus;

public class JobsAdStatusBinding extends JobsAdBinding5 {

    // Sets of includes and views with ids
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // variable binding's dirty flags
    private long mDirtyFlags = -1;

    public JobsAdStatusBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private JobsAdStatusBinding(DataBindingComponent bindingComponent, View view,
                                Object[] objArray) {
        super(bindingComponent, view, 1,
                (TextView) objArray[0]

        );
        this.statusLabel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onAdChanged(LiveData<Ad> arg0, int lCount) {

        // Only field id 0, the whole-value change, marks the binding dirty; any other id returns
        // false, so no rebind follows.
        if (lCount != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branchId) {
        switch (localFieldId) {
            case 0:
                return onAdChanged((LiveData) object, branchId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(JobsAdViewModel pDetailsViewModel) {
        this.mViewModel = pDetailsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();

    }

    @Override
    protected void executeBindings() {

        AdStatus adStatus;
        boolean removedStatus;

        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        JobsAdViewModel viewModel = this.mViewModel;

        adStatus = null;
        long mDirtyFlagsComparation = 7 & mDirtyFlags;
        boolean showStatus = false;

        if (mDirtyFlagsComparation != 0) {
            LiveData<Ad> liveData = viewModel != null ? viewModel.getCurrentAd() : null;
            // Registering on every pass moves the observer to whichever LiveData the current view
            // model supplies, or drops it when there is none. LiveData changes are only delivered
            // once a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, liveData);
            Ad ad = liveData != null ? liveData.getValue() : null;
            if (ad != null) {
                adStatus = ad.getStatus();
            }
            // With no view model, no LiveData or no ad, adStatus stays null, both checks fail, and
            // showStatus ends false.
            removedStatus = adStatus == AdStatus.REMOVED_BY_USER;
            if (mDirtyFlagsComparation != 0) {
                // Bits 8 and 16 record which branch was taken within this pass only; they are
                // never written back to the field.
                mDirtyFlags |= removedStatus ? 16L : 8L;
            }
        } else {
            removedStatus = false;
        }

        // the outdated check is only needed when the ad is not removed by the user
        boolean statusComparation = (8L & mDirtyFlags) != 0 && adStatus == AdStatus.OUTDATED;
        mDirtyFlagsComparation = 7 & mDirtyFlags;
        if (mDirtyFlagsComparation != 0) {
            // Example: status OUTDATED gives removedStatus false, sets bit 8, and makes
            // statusComparation true, so showStatus is true. REMOVED_BY_USER makes it true without
            // the outdated check.
            showStatus = removedStatus ? true : statusComparation;
        }

        if (mDirtyFlagsComparation != 0) {
            ViewUtilsKt.setVisibleWhen(this.statusLabel, showStatus);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((JobsAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
