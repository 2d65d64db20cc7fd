/*
 * Connects a jobs ad page to its data through dirty bits. Each of three setters stores a variable,
 * sets one bit and schedules a rebind. executeBindings snapshots and clears the bits, pushes down
 * only the variables whose bits are set, and then lets the five sections run their own bindings.
 * The sections share this binding's lifecycle owner and invalidation, and a whole-object change
 * reported by a section sets that section's bit. Construction maps 19 view slots from the layout,
 * wires the sections and ends with invalidateAll, so the first pass pushes everything.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.olx.jobs.JobsAdViewModel;
import com.sirmamobile.prodavalnik.R;

import pl.norravia.android.views.NotifyingScrollView;
import pl.velvolin.app.ad.fragment.AdDetailsDivider;
import pl.velvolin.fragments.advert.AdPageClickListener;

/**
 * Binds the jobs ad details layout: pushes viewModel, isOwn and advertFragment into five
 * included section bindings, then runs their bindings in the same pass.
 */
public class JobsAdDetailsBindingImpl extends AdDetailsFragmentBinding {

    /**
     * Tells mapBindings which layouts are included under slot 1, so it can create the section
     * bindings in slots 5 to 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids found in the layout to fixed slots in the bindings array; slots 10 to 18 are
     * filled this way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout mRootView;

    // 0x1-0x10: included bindings, 0x20: advertFragment, 0x40: isOwn, 0x80: viewModel, 0x100: all
    private long mDirtyFlags = -1;

    static {
        // 19 is also the slot count passed to mapBindings, so every slot index used here and in
        // the constructor must stay below it.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Layouts included in slot 1 land at slots 5 to 9 in array order. The constructor casts
        // slot 5 to JobsAdBinding5, 6 to JobsAdBindingBase, 7 to JobsAdBinding2, 8 to
        // JobsAdBinding4 and 9 to JobsAdBinding, so these lists and those casts must stay
        // in step.
        sIncludes.setIncludes(
                1,
                new String[]{"partial_jobs_ad_inactive", "partial_jobs_ad_details_price_and_title", "partial_jobs_ad_details_params_and_description", "partial_jobs_ad_fragment_user_row", "partial_jobs_ad_details_bottom_bar"},
                new int[]{5, 6, 7, 8, 9},
                new int[]{R.layout.partial_jobs_ad_inactive, R.layout.partial_jobs_ad_details_price_and_title, R.layout.partial_jobs_ad_details_params_and_description, R.layout.partial_jobs_ad_fragment_user_row, R.layout.partial_jobs_ad_details_bottom_bar});
        // Each id gets the slot the constructor reads it from; for example, adRetryBtn at 18 is
        // cast to Button and adContent at 10 to FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContent, 10);
        sViewsWithIds.put(R.id.adScrollContent, 11);
        sViewsWithIds.put(R.id.adDetailsSeparator, 12);
        sViewsWithIds.put(R.id.feed_the_dog_btn_container, 13);
        sViewsWithIds.put(R.id.similarAdsContainer, 14);
        sViewsWithIds.put(R.id.similarAdsBusinessContainer, 15);
        sViewsWithIds.put(R.id.loadingProgress, 16);
        sViewsWithIds.put(R.id.adRetry, 17);
        sViewsWithIds.put(R.id.adRetryBtn, 18);
    }

    /**
     * mapBindings walks root once and fills a 19-slot array from the include and id tables, then
     * hands the array to the private constructor.
     */
    public JobsAdDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private JobsAdDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 5 matches the local field ids 0 to 4 handled in onFieldChange. Each cast
        // throws ClassCastException if its slot holds another view type.
        super(bindingComponent, root, 5
                , (FrameLayout) bindings[10]
                , (pl.norravia.cee.databinding.JobsAdBinding2) bindings[7]
                , (pl.norravia.cee.databinding.JobsAdBindingBase) bindings[6]
                , (AdDetailsDivider) bindings[12]
                , (pl.norravia.cee.databinding.JobsAdBinding4) bindings[8]
                , (pl.norravia.cee.databinding.JobsAdBinding5) bindings[5]
                , (LinearLayout) bindings[17]
                , (Button) bindings[18]
                , (NotifyingScrollView) bindings[11]
                , (FrameLayout) bindings[13]
                , (LinearLayout) bindings[1]
                , (pl.norravia.cee.databinding.JobsAdBinding) bindings[9]
                , (OlxIndefiniteProgressBar) bindings[16]
                , (FrameLayout) bindings[15]
                , (FrameLayout) bindings[14]
        );
        // Registers each included section as contained in this binding, so their rebinds are
        // driven from this binding.
        setContainedBinding(this.priceSection);
        setContainedBinding(this.descriptionSection);
        setContainedBinding(this.parametersSection);
        setContainedBinding(this.sellerSection);
        // Clears the tags left on infoContainer and the root once mapping has read them.
        this.infoContainer.setTag(null);
        setContainedBinding(this.bannerSection);
        this.mRootView = (CoordinatorLayout) bindings[0];
        this.mRootView.setTag(null);
        // Slots 2 to 4 are bound only if the layout produced them; the resulting bindings are not
        // kept.
        if (bindings[3] != null) {
            ContactBarBinding.bind((View) bindings[3]);
        }
        if (bindings[4] != null) {
            SearchButtonBinding.bind((View) bindings[4]);
        }
        if (bindings[2] != null) {
            AdBaxterAdBinding.bind((View) bindings[2]);
        }
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // invalidate target Views
        invalidateAll();
    }

    /**
     * Reads its own flags under the lock, then asks the sections one by one outside the lock; the
     * first section with pending work ends the check. Right after construction this returns true,
     * since invalidateAll left 0x100.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sellerSection.hasPendingBindings()) {
            return true;
        }
        if (descriptionSection.hasPendingBindings()) {
            return true;
        }
        if (priceSection.hasPendingBindings()) {
            return true;
        }
        if (parametersSection.hasPendingBindings()) {
            return true;
        }
        if (bannerSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x100 rather than ORing, so the next pass pushes all three
     * variables. Each section is invalidated as well, then a single rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 256;
        }
        sellerSection.invalidateAll();
        descriptionSection.invalidateAll();
        priceSection.invalidateAll();
        parametersSection.invalidateAll();
        bannerSection.invalidateAll();
        requestRebind();
    }

    /**
     * Only local ids 0 to 4 are known; any other id returns false, which means nothing changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUserRowBinding((pl.norravia.cee.databinding.JobsAdBinding4) object, fieldId);
            case 1:
                return onChangeInactiveBinding((pl.norravia.cee.databinding.JobsAdBinding5) object, fieldId);
            case 2:
                return onChangeBottomBarBinding((pl.norravia.cee.databinding.JobsAdBinding) object, fieldId);
            case 3:
                return onChangePriceAndTitleBinding((pl.norravia.cee.databinding.JobsAdBindingBase) object, fieldId);
            case 4:
                return onChangeParamsBinding((pl.norravia.cee.databinding.JobsAdBinding2) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is data binding's id for a change to the whole object. Only that id sets the
     * section's bit and returns true; any other field id is ignored. The four handlers below work
     * the same way with bits 0x2 to 0x10.
     */
    private boolean onChangeUserRowBinding(pl.norravia.cee.databinding.JobsAdBinding4 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInactiveBinding(pl.norravia.cee.databinding.JobsAdBinding5 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomBarBinding(pl.norravia.cee.databinding.JobsAdBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePriceAndTitleBinding(pl.norravia.cee.databinding.JobsAdBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeParamsBinding(pl.norravia.cee.databinding.JobsAdBinding2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner to all five sections so they observe data with the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sellerSection.setLifecycleOwner(lifecycleOwner);
        descriptionSection.setLifecycleOwner(lifecycleOwner);
        priceSection.setLifecycleOwner(lifecycleOwner);
        parametersSection.setLifecycleOwner(lifecycleOwner);
        bannerSection.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * isOwn is published under BR.promoted, which is the same id setVariable routes to this
     * setter.
     */
    @Override
    public void setIsOwn(@Nullable java.lang.Boolean isOwn) {
        this.mIsOwn = isOwn;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.promoted);
        // Schedules a pass; the 0x40 bit decides that only the isOwn targets are refreshed.
        super.requestRebind();
    }

    /**
     * Stores the listener and sets 0x20; the next pass hands it to the parameters and banner
     * sections.
     */
    @Override
    public void setAdvertFragment(@Nullable AdPageClickListener advertFragment) {
        this.mAdvertFragment = advertFragment;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.advertFragment);
        super.requestRebind();
    }

    /**
     * Example: after only this call the flags are 0x80, so the next pass runs the viewModel block
     * and skips the isOwn and advertFragment blocks.
     */
    @Override
    public void setViewModel(@Nullable JobsAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Snapshots and zeroes the flags under the lock, so a setter that runs during the pass sets
     * fresh bits for the next pass instead of losing them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the lock is released; each is pushed only when its own bit
        // or 0x100 is in the snapshot.
        AdPageClickListener advertFragment = this.mAdvertFragment;
        java.lang.Boolean isOwn = this.mIsOwn;
        JobsAdViewModel viewModel = this.mViewModel;
        // 0x180 is viewModel (0x80) or all (0x100), so the model is pushed after setViewModel or
        // invalidateAll; 0x140 and 0x120 do the same for isOwn and advertFragment.
        if ((dirtyFlags & 0x180L) != 0) {
            this.priceSection.setViewModel(viewModel);
            this.descriptionSection.setModel(viewModel);
            this.parametersSection.setViewModel(viewModel);
            this.sellerSection.setViewModel(viewModel);
            this.bannerSection.setViewModel(viewModel);
        }
        // isOwn goes to the flag of both sections; null is passed on as is.
        if ((dirtyFlags & 0x140L) != 0) {
            this.parametersSection.setBusinessFlag(isOwn);
            this.bannerSection.setFlag(isOwn);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.parametersSection.setAdvertFragment(advertFragment);
            this.bannerSection.setAdvert(advertFragment);
        }
        // Every section runs its pending bindings here whatever bits were set, so values pushed
        // above show up in this same pass.
        ViewDataBinding.executeBindingsOn(this.sellerSection);
        ViewDataBinding.executeBindingsOn(this.descriptionSection);
        ViewDataBinding.executeBindingsOn(this.priceSection);
        ViewDataBinding.executeBindingsOn(this.parametersSection);
        ViewDataBinding.executeBindingsOn(this.bannerSection);
    }

    /**
     * Routes a generic variable id to its typed setter and returns false for any id this layout
     * does not declare. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.promoted == variableId) {
            setIsOwn((java.lang.Boolean) variable);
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
