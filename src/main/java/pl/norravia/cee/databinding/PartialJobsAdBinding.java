/*
 * Binds the seller part of a jobs ad page. It shows or hides seller views from a business flag and
 * from the view model's current Ad, wires three click listeners to one shared page click listener,
 * and passes the view model and lifecycle owner to two included layouts. Setters and
 * observed-field callbacks only set bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and updates only the views whose inputs
 * changed. Clicks come back through ClickListener as ids 1 to 3 into onViewClick.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.norravia.ui.view.OlxExpandableTextView;
import com.syletia.olx.jobs.JobsAdViewModel;
import com.sirmamobile.prodavalnik.R;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.data.openapi.Ad;
import pl.velvolin.data.openapi.User;
import pl.velvolin.extensions.AdExtensionsKt;
import pl.velvolin.fragments.advert.AdPageClickListener;

public class PartialJobsAdBinding extends JobsAdBinding4 implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final View.OnClickListener onSendMessageListener;
    private final View.OnClickListener onMapClickListener;
    private final View.OnClickListener onPhoneClickListener;
    /**
     * Pending-work bits: 0x1 and 0x2 for the two included bindings, 0x4 the ad LiveData, 0x8
     * advertFragment, 0x10 businessFlag, 0x20 viewModel, 0x40 full invalidate. executeBindings
     * adds 0x80 to 0x400 only to its local copy, to record which branch a derived value took.
     */
    private long dirtyFlags;
    private final Group sellerGroup;

    static {
        // The root (index 0) includes partial_jobs_user_map_position at binding slot 6, and the
        // view at index 1 includes partial_jobs_ad_fragment_user_details at slot 5. mapBindings
        // puts their bindings in those slots.
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(0, new String[]{"partial_jobs_user_map_position"}, new int[]{6}, new int[]{R.layout.partial_jobs_user_map_position});
        INCLUDES.setIncludes(1, new String[]{"partial_jobs_ad_fragment_user_details"}, new int[]{5}, new int[]{R.layout.partial_jobs_ad_fragment_user_details});
        // These views have ids but no binding expressions. Each maps to the bindings-array slot it
        // is stored in, 7 to 9.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.bout_business_seller_label, 7);
        VIEWS_WITH_IDS.put(R.id.badgeContainer, 8);
        VIEWS_WITH_IDS.put(R.id.sellerButtonBottomBarrier, 9);
    }

    public PartialJobsAdBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a 10-slot array by view tag and by the id table,
        // creating the included bindings in their slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    private PartialJobsAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches ids 0 to 2 in onFieldChange. The casts depend on the slot
        // numbers in INCLUDES and VIEWS_WITH_IDS. Slot 2, the seller Group, is kept by this class
        // rather than passed to the parent.
        super(bindingComponent, root, 3, (LinearLayout) bindings[8], (TextView) bindings[7], (ConstraintLayout) bindings[1], (AdLocationBindingBase) bindings[6], (TextView) bindings[4], (Barrier) bindings[9], (OlxExpandableTextView) bindings[3], (LinearLayout) bindings[0], (JobsAdAbstractBinding) bindings[5]);
        dirtyFlags = -1L;
        // The binding tags are only needed while mapBindings runs, so they are cleared here.
        // setContainedBinding makes the included bindings children of this one.
        sellerInfoContainer.setTag(null);
        setContainedBinding(sellerSection);
        titleView.setTag(null);
        sellerGroup = (Group) bindings[2];
        sellerGroup.setTag(null);
        descriptionView.setTag(null);
        contactLayout.setTag(null);
        setContainedBinding(sellerInfoBinding);
        setRootTag(root);
        // The number given to each ClickListener is the id onViewClick switches on. Per
        // executeBindings, 1 is the seller container, 2 the title view and 3 the included section
        // root.
        onSendMessageListener = new ClickListener(this, 3);
        onMapClickListener = new ClickListener(this, 1);
        onPhoneClickListener = new ClickListener(this, 2);
        // Overwrites the -1 set above with the full-invalidate bit and invalidates both included
        // bindings, so the first executeBindings runs every branch.
        invalidateAll();
    }

    /**
     * Field id 0 is the whole-object change. Any other field id is ignored and reported as
     * unhandled by returning false.
     */
    private boolean onChangeUserMapPosition(AdLocationBindingBase userMapPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAdUserDetails(JobsAdAbstractBinding adUserDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs when the observed ad LiveData emits. It sets 0x4, which is inside mask 0x64, so the
     * ad-derived views are recomputed.
     */
    private boolean onChangeAd(LiveData<Ad> ad, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reports pending work if this binding has dirty bits or either included binding still has
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (sellerInfoBinding.hasPendingBindings()) {
            return true;
        }
        if (sellerSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 alone is enough because each input mask in
            // executeBindings (0x50, 0x64, 0x40, 0x60) contains it.
            dirtyFlags = 64L;
        }
        sellerInfoBinding.invalidateAll();
        sellerSection.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 and 1 are the two included bindings, and 2 is the ad LiveData registered
        // in executeBindings. The casts assume those types.
        switch (localFieldId) {
            case 0:
                return onChangeAdUserDetails((JobsAdAbstractBinding) object, fieldId);
            case 1:
                return onChangeUserMapPosition((AdLocationBindingBase) object, fieldId);
            case 2:
                return onChangeAd((LiveData<Ad>) object, fieldId);
        }

        return false;
    }

    /**
     * LiveData is observed only while a lifecycle owner is set, so the owner is also passed down
     * to both included bindings.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sellerInfoBinding.setLifecycleOwner(lifecycleOwner);
        sellerSection.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * All three ids forward to the same advertFragment.onClick, which tells the targets apart by
     * the view passed in. A click while advertFragment is null is ignored.
     */
    @Override
    public final void onViewClick(int viewId, View view) {
        AdPageClickListener clickListener;

        switch (viewId) {
            case 1:
                clickListener = advertFragment;
                boolean isListenerNotNull = clickListener != null;

                if (isListenerNotNull) {
                    clickListener.onClick(view);
                }
                break;
            case 2:
                clickListener = advertFragment;
                isListenerNotNull = clickListener != null;

                if (isListenerNotNull) {
                    clickListener.onClick(view);
                }
                break;
            case 3:
                clickListener = advertFragment;
                isListenerNotNull = clickListener != null;

                if (isListenerNotNull) {
                    clickListener.onClick(view);
                }
        }
    }

    /**
     * Bit 0x10 falls only in mask 0x50, so only the seller container's visibility is recomputed.
     */
    @Override
    public void setBusinessFlag(Boolean businessFlag) {
        this.businessFlag = businessFlag;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.businessFlag);
        super.requestRebind();
    }

    /**
     * Bit 0x8 is in no executeBindings mask. onViewClick reads advertFragment when a click
     * happens, so no view needs updating.
     */
    @Override
    public void setAdvertFragment(AdPageClickListener advertFragment) {
        this.advertFragment = advertFragment;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.advertFragment);
        super.requestRebind();
    }

    /**
     * Bit 0x20 falls in masks 0x64 and 0x60. The current ad is re-read and re-observed, and the
     * view model is handed to both included bindings.
     */
    @Override
    public void setViewModel(JobsAdViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Taking and clearing the flags in one synchronized block means a setter that runs during
     * binding sets fresh bits and triggers another pass, instead of having its bits lost.
     */
    @Override
    protected void executeBindings() {
        boolean hasAdData = false;
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }

        Boolean businessFlagVal = businessFlag;
        JobsAdViewModel viewModelVal = viewModel;

        // The seller container is shown only when the business flag is not set.
        if ((dirtyFlagsLocal & 0x50L) != 0L) {
            // For example, a null businessFlag unboxes to false, so null counts as not set and the
            // container shows.
            hasAdData = safeUnbox(Boolean.valueOf(!safeUnbox(businessFlagVal)));
        }

        LiveData<Ad> adData;
        Ad adDataVal = null;
        User userDataVal = null;
        boolean adDataContains = false;
        String companyAbout = null;
        boolean isCompanyAbout = false;

        // Mask 0x64 covers a new ad emission (0x4), a new view model (0x20) and a full invalidate
        // (0x40).
        boolean adDataPart = (dirtyFlagsLocal & 0x64L) != 0L;
        if (adDataPart) {
            if (viewModelVal != null) {
                adData = viewModelVal.getCurrentAd();
            } else {
                adData = null;
            }
            // Re-registers slot 2 on each pass so the binding follows whichever LiveData the view
            // model returns now. A null view model leaves the ad null.
            updateLiveDataRegistration(2, adData);
            if (adData != null) {
                adDataVal = adData.getValue();
            }

            // The result picks bit 0x400 for a business page or 0x200 otherwise. Only 0x200 leads
            // to reading the user's isOtherAdsEnabled below.
            adDataContains = AdExtensionsKt.isBusinessAdPage(adDataVal);
            if (adDataPart) {
                if (adDataContains) {
                    dirtyFlagsLocal |= 0x400L;
                } else {
                    dirtyFlagsLocal |= 0x200L;
                }
            }

            if (adDataVal != null) {
                userDataVal = adDataVal.getUser();
            } else {
                userDataVal = null;
            }

            if (userDataVal != null) {
                companyAbout = userDataVal.getCompanyAbout();
            } else {
                companyAbout = null;
            }

            // Bit 0x100 (company text present) gates the emptiness check. 0x80 records the null
            // case and is not read afterwards.
            isCompanyAbout = companyAbout != null;
            if ((dirtyFlagsLocal & 0x64L) != 0L) {
                if (isCompanyAbout) {
                    dirtyFlagsLocal |= 0x100L;
                } else {
                    dirtyFlagsLocal |= 0x80L;
                }
            }
        }

        boolean isSellerDemoLocal = false;
        if ((dirtyFlagsLocal & 0x100L) != 0L) {
            // Example: "About us" gives true and "" gives false. Null never reaches this line,
            // because 0x100 is set only when the text is non-null.
            isSellerDemoLocal = !(companyAbout != null ? companyAbout.isEmpty() : false);
        }

        boolean isAdDemo = false;
        // Reached only when the ad is not a business page. A null user leaves the value false.
        if ((dirtyFlagsLocal & 0x200L) != 0L) {
            if (userDataVal != null) {
                isAdDemo = userDataVal.isOtherAdsEnabled();
            }
        }

        boolean isSellerBusinessDemo = false;
        boolean isSellerDemoFin = false;

        // isSellerBusinessDemo ends true only for non-empty company text. isSellerDemoFin is true
        // for a business ad page, and otherwise equals the user's isOtherAdsEnabled flag.
        if ((dirtyFlagsLocal & 0x64L) != 0L) {

            if (isCompanyAbout) {
                isSellerBusinessDemo = isSellerDemoLocal;
            }

            if (!adDataContains) {
                isSellerDemoFin = isAdDemo;
            } else {
                isSellerDemoFin = true;
            }
        }

        if ((dirtyFlagsLocal & 0x50L) != 0L) {
            ViewUtilsKt.setVisibleWhen(sellerInfoContainer, hasAdData);
        }

        if ((dirtyFlagsLocal & 0x64L) != 0L) {
            // setOnClick attaches the listener and makes the container clickable only when
            // isSellerDemoFin is true, and the same value shows or hides the title view. The group
            // shows only for non-empty company text. The description gets the raw companyAbout,
            // which may be null.
            ViewBindingAdapter.setOnClick(sellerInfoContainer, onMapClickListener, isSellerDemoFin);
            ViewUtilsKt.setVisibleWhen(titleView, isSellerDemoFin);
            ViewUtilsKt.setVisibleWhen(sellerGroup, isSellerBusinessDemo);
            descriptionView.setText(companyAbout);
        }

        // These listeners never change, so they are attached only on a full invalidate.
        if ((dirtyFlagsLocal & 0x40L) != 0L) {
            sellerSection.getRoot().setOnClickListener(onSendMessageListener);
            titleView.setOnClickListener(onPhoneClickListener);
        }
        // Mask 0x60 means a new view model or a full invalidate passes the view model to both
        // included bindings.
        if ((dirtyFlagsLocal & 0x60L) != 0L) {
            sellerSection.setViewModel(viewModelVal);
            sellerInfoBinding.setViewModel(viewModelVal);
        }

        // Runs the included bindings after this one, so they bind with the view model just set.
        executeBindingsOn(sellerInfoBinding);
        executeBindingsOn(sellerSection);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for variable ids this layout does not declare, telling the caller the
        // variable was not applied.
        boolean variableSet = true;
        if (BR.businessFlag == variableId) {
            setBusinessFlag((Boolean) variable);
        }
        else if (BR.advertFragment == variableId) {
            setAdvertFragment((AdPageClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((JobsAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
