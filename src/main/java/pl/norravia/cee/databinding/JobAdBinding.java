/*
 * Binds a job ad's details to views. It observes the current-ad LiveData of a JobsAdViewModel and,
 * on each rebind, shows or hides the contract, type and salary rows, filling their text and the
 * location text from that ad. Changes arrive as bits in mDirtyFlags: 1 for a new ad value, 2 for a
 * new view model and 4 for full invalidation. onAdChanged, setViewModel and invalidateAll set
 * these bits under the object lock, each leading to a rebind request. executeBindings takes and
 * clears the bits and, if any of the three is set, redoes every view update.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.norravia.common.entity.AdLocation;
import com.norravia.databinding.ViewUtilsKt;
import com.syletia.olx.jobs.JobsAdViewModel;
import com.syletia.olx.jobs.utils.BindingAdaptersKtKt;
import com.syletia.olx.jobs.utils.JobsAdHelper;
import com.sirmamobile.prodavalnik.R;

import java.util.List;

import pl.velvolin.data.openapi.Ad;
import pl.velvolin.data.openapi.AdParam;
import pl.velvolin.extensions.AdExtensionsKt;

public class JobAdBinding extends JobsAdDetailsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views with no binding expression to slots 8 to 13 of the 14-slot array filled by
     * mapBindings; slots 0 to 7 are the views the layout marks with binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.jobSalaryIcon, 8);
        sViewsWithIds.put(R.id.jobTypeIcon, 9);
        sViewsWithIds.put(R.id.jobTypeLabelHint, 10);
        sViewsWithIds.put(R.id.jobContractIcon, 11);
        sViewsWithIds.put(R.id.jobContractLabelHint, 12);
        sViewsWithIds.put(R.id.jobLocationIcon, 13);
    }

    public JobAdBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private JobAdBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 passed to the superclass reserves one observed-object slot, slot 0, which
        // executeBindings fills with the current-ad LiveData.
        super(bindingComponent, view, 1, (LinearLayout) bindings[5], (ImageView) bindings[11], (TextView) bindings[6], (TextView) bindings[12], (ImageView) bindings[13], (TextView) bindings[7], (LinearLayout) bindings[0], (LinearLayout) bindings[1], (ImageView) bindings[8], (TextView) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[9], (TextView) bindings[4], (TextView) bindings[10]);
        // -1 sets every bit as a starting value; invalidateAll at the end of this constructor
        // replaces it with 4.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views, so the tags no longer
        // hold layout markers.
        this.contractLayout.setTag(null);
        this.contractView.setTag(null);
        this.locationView.setTag(null);
        this.contactContainer.setTag(null);
        this.salaryLayout.setTag(null);
        this.salaryView.setTag(null);
        this.typeLayout.setTag(null);
        this.typeView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone makes executeBindings' mask of 7 non-zero,
            // which redoes every view update.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the LiveData registered in executeBindings, is observed; changes reported
        // for any other slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onAdChanged((LiveData) object, fieldId);
    }

    private boolean onAdChanged(LiveData<Ad> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Returning true after setting bit 1 lets ViewDataBinding schedule a rebind, which
            // then reads the LiveData's new value.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        JobsAdViewModel jobsAdViewModel = this.mViewModel;
        List<AdParam> list = null;
        String salary = null;
        long adFlags = dirtyFlags & 7L;
        Ad ad;
        AdLocation adLocation;
        int hasSalary;
        boolean hasContract;
        boolean hasType;
        if (adFlags != 0L) {
            LiveData<Ad> adLiveData;
            if (jobsAdViewModel != null) {
                adLiveData = jobsAdViewModel.getCurrentAd();
            } else {
                adLiveData = null;
            }
            // Re-registering slot 0 on every rebind makes the binding follow whichever LiveData
            // the current view model returns; passing null stops observing.
            updateLiveDataRegistration(0, adLiveData);
            if (adLiveData != null) {
                ad = adLiveData.getValue();
            } else {
                ad = null;
            }
            // getSalary receives the ad even when it is null; its result decides hasSalary and,
            // through bits 0x10 and 8, whether the empty-string check below runs.
            salary = AdExtensionsKt.getSalary(ad);
            if (ad != null) {
                list = ad.getParams();
                adLocation = ad.getLocation();
            } else {
                adLocation = null;
            }
            if (salary != null) {
                hasSalary = 1;
            } else {
                hasSalary = 0;
            }
            hasContract = JobsAdHelper.INSTANCE.hasAdParam(list, "contract");
            hasType = JobsAdHelper.INSTANCE.hasAdParam(list, "type");
            if (adFlags != 0L) {
                if (hasSalary != 0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        } else {
            ad = null;
            list = null;
            adLocation = null;
            hasContract = false;
            hasType = false;
            hasSalary = 0;
        }
        // the salary row is shown only for a non-empty salary
        boolean salaryNotEmpty = (0x10L & dirtyFlags) != 0L ? !(salary != null ? salary.isEmpty() : false) : false;
        long bindFlags = dirtyFlags & 7L;
        boolean showSalary = bindFlags != 0L && hasSalary != 0 ? salaryNotEmpty : false;
        if (bindFlags != 0L) {
            // contractLayout is shown only when the ad has a contract param. typeLayout is shown only
            // when the ad has a type param.
            ViewUtilsKt.setVisibleWhen(this.contractLayout, hasContract);
            BindingAdaptersKtKt.setAdParamText(this.contractView, list, "contract");
            BindingAdaptersKtKt.setLocationTextFull(this.locationView, adLocation);
            ViewUtilsKt.setVisibleWhen(this.salaryLayout, showSalary);
            // setTextSalary takes the whole ad rather than the salary string computed above, so
            // the text it sets is derived separately from the visibility test.
            BindingAdaptersKtKt.setTextSalary(this.salaryView, ad);
            ViewUtilsKt.setVisibleWhen(this.typeLayout, hasType);
            BindingAdaptersKtKt.setAdParamText(this.typeView, list, "type");
        }
    }

    @Override // pl.norravia.cee.databinding.JobsAdDetailsBinding
    public void setViewModel(JobsAdViewModel jobsAdViewModel) {
        // Sets bit 2 so the next executeBindings fetches getCurrentAd from the new view model and
        // re-registers slot 0 on it.
        this.mViewModel = jobsAdViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id, so the caller knows the variable was not
        // handled; a value that is not a JobsAdViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((JobsAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
