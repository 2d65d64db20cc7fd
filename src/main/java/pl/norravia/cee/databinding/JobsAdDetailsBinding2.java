/*
 * Binds a job ad details screen to a JobsAdViewModel. It observes the view model's current-ad
 * LiveData to set the description as HTML, and passes the view model on to an included job layout
 * binding. The setter and change handlers set dirty bits that executeBindings consumes;
 * executeBindings also runs the included binding's pending bindings on every pass. Lifecycle
 * owner, invalidation and pending-binding checks are forwarded to the included binding so both
 * refresh together.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.solrarel.advertising.baxterandroid.ui.BaxterAdView;
import com.norravia.databinding.TextViewKt;
import com.syletia.olx.jobs.JobsAdViewModel;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.data.openapi.Ad;
import pl.velvolin.widgets.NoScrollTextView;
import pl.velvolin.widgets.WrapLayout;

public class JobsAdDetailsBinding2 extends JobsAdBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are nine views in all. The root at index 0 holds one include, the
        // partial_jobs_ad_details_job layout, placed at binding index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"partial_jobs_ad_details_job"}, new int[] {2}, new int[] {R.layout.partial_jobs_ad_details_job});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.paramsContainer, 3);
        sViewsWithIds.put(R.id.tagsView, 4);
        sViewsWithIds.put(R.id.adLinkContainer, 5);
        sViewsWithIds.put(R.id.adLinkBaxterAdvertisement, 6);
        sViewsWithIds.put(R.id.text_expander, 7);
        sViewsWithIds.put(R.id.text_expander_msg, 8);
    }

    // dirty bits: 0x1 included job layout, 0x2 ad data, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1;

    public JobsAdDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 9 entries and creates the included binding at index 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8l;
        }
        // Invalidating the included binding too means a full rebind here also refreshes every view
        // in the included layout.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, because this binding's
        // executeBindings is what runs it.
        return (includedLayout.hasPendingBindings());
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0 :
                // Slot 0 is the included binding and slot 1 the ad LiveData; only field id 0 on
                // either marks this binding dirty.
                return onChangeIncludeJob((JobsAdDetailsBinding) obj, i2);
            case 1 :
                return onChangeModelAd((LiveData<Ad>) obj, i2);
        }
        return false;
    }
    private boolean onChangeIncludeJob(JobsAdDetailsBinding JobsAdDetailsBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAd(LiveData<Ad> ad, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout observes LiveData as well, so it needs the same owner for its
        // observations to follow this binding's lifecycle.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel( JobsAdViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        JobsAdViewModel jobsAdViewModel = this.viewModel;
        String description = null;
        // Mask 14 is 8|4|2: full rebind, new view model, or an ad change. An ad change alone (j =
        // 2) refreshes the description but fails mask 12, so the view model is not passed to the
        // included layout again.
        long descriptionFlags = j & 14;
        if (descriptionFlags != 0) {
            LiveData<Ad> adLiveData = jobsAdViewModel != null ? jobsAdViewModel.getCurrentAd() : null;
            // Re-registering on every pass moves the observation to the current view model's
            // LiveData. With a null view model the slot is cleared, description stays null and the
            // description text is set to null.
            updateLiveDataRegistration(1, adLiveData);
            Ad value = adLiveData != null ? adLiveData.getValue() : null;
            if (value != null) {
                description = value.getDescription();
            }
        }
        if (descriptionFlags != 0) {
            // A null ad or a null description reaches the helper as null.
            TextViewKt.setHtmlText(this.descriptionText, description);
        }
        if ((j & 12) != 0) {
            this.includedLayout.setViewModel(jobsAdViewModel);
        }
        // Runs on every pass whatever the bits, so changes inside the included layout are applied
        // in the same pass as this binding's.
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }

    private JobsAdDetailsBinding2( DataBindingComponent bindingComponent, View root,  Object[] bindings) {
        // localFieldCount 2 matches the two slots handled in onFieldChange.
        super(bindingComponent, root, 2
                , (NoScrollTextView) bindings[1]
                , (BaxterAdView) bindings[6]
                , (LinearLayout) bindings[5]
                , (JobsAdDetailsBinding) bindings[2]
                , (CardView) bindings[3]
                , (LinearLayout) bindings[0]
                , (WrapLayout) bindings[4]

                , (FrameLayout) bindings[7]
                , (TextView) bindings[8]
        );
        this.descriptionText.setTag(null);
        // Links the included binding to this one, so its rebind requests go through this binding,
        // which then runs it from executeBindings.
        setContainedBinding(includedLayout);
        ((TextView) bindings[8]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((JobsAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
