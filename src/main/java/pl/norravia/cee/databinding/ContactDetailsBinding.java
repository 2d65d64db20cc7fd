/*
 * Binds a contact-details screen. Two LiveData strings feed the title and subtitle, the view
 * model's step LiveData drives a StepView, and the toolbar's navigation click calls an onNextStep
 * callback. Setters and LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits and updates only the views whose
 * masks match. The bits are 0x1 primary text, 0x2 step, 0x4 secondary text, 0x8 onNextStep, 0x10
 * view model and 0x20 full invalidation.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norravia.ui.widget.StepView;
import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.features.safedeal.ui.buyer.contactdetails.ContactDetailsViewModel;

public class ContactDetailsBinding extends DeliveryContactDetailsBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included-layout table is used; the one view found by id alone,
        // contact_details_content, goes into slot 6 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_details_content, 6);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mNavigationClickListener;

    public ContactDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 7-slot array: tagged views go in by their tag
        // index, and slot 6 is filled from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable local fields, matching the registration ids 0 to 2 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[6]
            , (StepView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        // Slot 5 is the included loading layout, and it is bound only when the inflated layout
        // contains it.
        if (bindings[5] != null) {
            // bind the included layout at index 5
            LoadingCircleBinding.bind((View) bindings[5]);
        }
        this.stepView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mNavigationClickListener = new pl.norravia.cee.listeners.ClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x20, so the first pass updates
        // every view and attaches the toolbar listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means the views lag behind the variables.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask tested in executeBindings, so a full pass touches all
            // views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Variable setters
     */
    
    @Override
    public void setOnNextStep(@Nullable Function0<Unit> onNextStep) {
        // No view reads this value during binding; onViewClick reads the field when the click
        // happens, so bit 0x8 matches no mask and only causes a pass that updates nothing.
        this.mOnNextStep = onNextStep;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onNextStep);
        super.requestRebind();
    }
    
    @Override
    public void setPrimaryText(@Nullable LiveData<java.lang.String> primarText) {
        // Registering under id 0 before storing means later value changes reach onFieldChange case
        // 0 and set bit 0x1; registering a new LiveData under the same id replaces the observer on
        // the old one.
        updateLiveDataRegistration(0, primarText);
        this.mPrimaryText = primarText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.primaryText);
        super.requestRebind();
    }
    
    @Override
    public void setSecondaryText(@Nullable LiveData<java.lang.String> secondaryText) {
        // Registered as id 2, so value changes set 0x4 through onChangeSecondaryText.
        updateLiveDataRegistration(2, secondaryText);
        this.mSecondaryText = secondaryText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.secondaryText);
        super.requestRebind();
    }
    
    @Override
    public void setViewModel(@Nullable ContactDetailsViewModel viewModel) {
        // The view model itself is not observed, only its step LiveData inside executeBindings;
        // replacing it sets 0x10, and the next pass re-reads and re-registers the step.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration, and the return value tells
        // the framework whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangePrimarText((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStep((MutableLiveData<ContactDetailsViewModel.Step>) object, fieldId);
            case 2 :
                return onChangeSecondaryText((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrimarText(LiveData<java.lang.String> PrimarText, int fieldId) {
        // Only a whole-object change (BR._all) marks the text dirty; any other field id returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStep(MutableLiveData<ContactDetailsViewModel.Step> ViewModelStep, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryText(LiveData<java.lang.String> SecondaryText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a setter running during this pass
            // sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactDetailsViewModel.Step viewModelStepGet = null;
        LiveData<ContactDetailsViewModel.Step> viewModelStep = null;
        java.lang.String PrimarTextGet = null;
        java.lang.String vmSecondaryTextGet = null;
        LiveData<java.lang.String> PrimarText = this.mPrimaryText;
        LiveData<java.lang.String> SecondaryText = this.mSecondaryText;
        ContactDetailsViewModel viewModel = mViewModel;
        int viewModelStepPositionInt = 0;

        // Example: setViewModel sets 0x10, which matches 0x32 here but not 0x21 or 0x24, so only
        // the step is re-read and re-applied.
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.step
                    viewModelStep = viewModel.getStep();
                }
                // Called even with a null step LiveData, so a previous step registration is
                // dropped.
                updateLiveDataRegistration(1, viewModelStep);


                if (viewModelStep != null) {
                    // read viewModel.step.getValue()
                    viewModelStepGet = viewModelStep.getValue();
                }
                // A null view model, step LiveData or step value leaves the index at 0, so the
                // StepView is set to step 0.
                if (viewModelStepGet != null) {
                    // read viewModel.step.getValue().getStepIndex()
                    viewModelStepPositionInt = viewModelStepGet.getStepIndex();
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {

                // A null LiveData or a null value passes null on to setText.
                if (PrimarText != null) {
                    // read primaryText.getValue()
                    PrimarTextGet = PrimarText.getValue();
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {

                if (SecondaryText != null) {
                    // read secondaryText.getValue()
                    vmSecondaryTextGet = SecondaryText.getValue();
                }
        }

        if ((dirtyFlags & 0x32L) != 0) {

            this.stepView.setCurrentStep(viewModelStepPositionInt);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, PrimarTextGet);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, vmSecondaryTextGet);
        }
        // The listener object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.toolbar.setNavigationOnClickListener(mNavigationClickListener);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , View view) {
        // localize variables for thread safety
        Function0<Unit> onNextStep = mOnNextStep;
        // onNextStep != null
        boolean onNextStepJavaLangObjectNull = false;



        // A null callback turns the click into a no-op.
        onNextStepJavaLangObjectNull = (onNextStep) != (null);
        if (onNextStepJavaLangObjectNull) {




            onNextStep.invoke();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // variable was not applied.
        boolean variableSet = true;
        if (BR.onNextStep == variableId) {
            setOnNextStep((Function0<Unit>) variable);
        }
        else if (BR.primaryText == variableId) {
            setPrimaryText((LiveData<java.lang.String>) variable);
        }
        else if (BR.secondaryText == variableId) {
            setSecondaryText((LiveData<java.lang.String>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ContactDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
