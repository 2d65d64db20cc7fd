/*
 * Binds the reject-transaction dialog to a RejectTransactionViewModel, a separate loading LiveData
 * and two no-argument callbacks. Setters and LiveData change handlers only set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits under the lock, reads
 * just the affected LiveData values and updates just the views that depend on them. Two inverse
 * listeners carry the picker position and the typed reason back into the view model's LiveData,
 * which in turn marks the binding dirty again. Button clicks are routed by listener id through
 * onViewClick to onCancel or onConfirm, which are read at click time.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.NumberPickerBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sirmamobile.prodavalnik.R;

import java.util.List;

import kotlin.jvm.functions.Function0;
import pl.norravia.cee.listeners.ClickListener;
import pl.norravia.cee.listeners.LongClickListener;
import pl.velvolin.features.safedeal.domain.model.enums.UserType;
import pl.velvolin.features.safedeal.domain.state.ActionState;
import pl.velvolin.features.safedeal.ui.dialog.transaction.ReasonPickerKt;
import pl.velvolin.features.safedeal.ui.dialog.transaction.RejectTransactionViewModel;

public class RejectTransactionBinding extends RejectTransactionDialogBinding implements ClickListener.ClickHandler, LongClickListener.LongClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that have ids but no expressions a slot in the mapBindings array. The static
     * block fills it with handle at 9 and custom_answer_label at 10, within the 11 slots requested
     * at construction.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private final View.OnClickListener mCustomAnswerClickListener;
    @Nullable
    private final View.OnClickListener mConfirmClickListener;
    @Nullable
    private final View.OnLongClickListener mPickerLongClickListener;
    /**
     * Back path of the two-way picker binding: copies the picker's current value into
     * selectedReasonPosition. If the view model or that LiveData is null, the value is dropped.
     * Writing the LiveData marks bit 0x8, and the next rebind passes the same value back to the
     * picker.
     */
    private InverseBindingListener pickerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedReasonPosition.setValue
            //         is numberPicker.getValue()
            int selectedReasonPositionViewModelGetValue = numberPicker.getValue();
            RejectTransactionViewModel viewModel = mViewModel;
            boolean viewModelNull = (viewModel) != null;
            if (viewModelNull) {

                MutableLiveData<Integer> viewModelSelectedReasonPosition = viewModel.getSelectedReasonPosition();

                boolean viewModelSelectedReasonPositionNull = (viewModelSelectedReasonPosition) != null;
                if (viewModelSelectedReasonPositionNull) {
                    viewModelSelectedReasonPosition.setValue(selectedReasonPositionViewModelGetValue);
                }
            }
        }
    };
    /**
     * Back path of the two-way reason text binding, registered through setTextWatcher on a full
     * rebind. Each text change is stored in customReason, which marks bit 0x1 and leads to a
     * rebind that passes the same text back to the field.
     */
    private InverseBindingListener reasonInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.customReason.setValue
            //         is TextViewBindingAdapter.getTextString(reasonInput)
            String customReasonViewModelGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reasonInput);
            RejectTransactionViewModel viewModel = mViewModel;
            boolean viewModelNull = (viewModel) != null;
            if (viewModelNull) {

                MutableLiveData<String> viewModelCustomReason = viewModel.getCustomReason();

                boolean viewModelCustomReasonNull = (viewModelCustomReason) != null;
                if (viewModelCustomReasonNull) {
                    viewModelCustomReason.setValue(customReasonViewModelGetValue);
                }
            }
        }
    };
    @Nullable
    private final View.OnClickListener mCancelClickListener;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final Group mboundView4;
    /**
     * Bits 0x1 to 0x20 mark the six observed LiveData slots (customReason, state, reasons,
     * selectedReasonPosition, showError, loading). 0x40 marks onCancel, 0x80 onConfirm, 0x100
     * viewModel and 0x200 a full rebind. Starting at -1 sets every bit until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.handle, 9);
        sViewsWithIds.put(R.id.custom_answer_label, 10);
    }

    public RejectTransactionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private RejectTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots observed through updateLiveDataRegistration,
        // matching cases 0 to 5 in onFieldChange. The binding array indices select which view
        // fills each superclass field.
        super(bindingComponent, root, 6
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[7]
                , (android.widget.EditText) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[9]
                , (com.norravia.ui.view.OlxIndefiniteProgressBar) bindings[8]
                , (android.widget.NumberPicker) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags the layout used to locate these views, once the views are captured.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.reasonInput.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.Group) bindings[4];
        this.mboundView4.setTag(null);
        this.progressBar.setTag(null);
        this.numberPicker.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCustomAnswerClickListener = new ClickListener(this, 3);
        mConfirmClickListener = new ClickListener(this, 4);
        mPickerLongClickListener = new LongClickListener(this, 2);
        mCancelClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x200 rather than ORing it in. Every mask in executeBindings includes 0x200,
            // so this one bit already forces every group to recompute.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Each handler reacts
        // only to fieldId 0 and returns false otherwise; returning true is what asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeDescription((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeState((LiveData<ActionState>) object, fieldId);
            case 2:
                return onChangeReasons((LiveData<List<String>>) object, fieldId);
            case 3:
                return onChangeSelectedValue((MutableLiveData<Integer>) object, fieldId);
            case 4:
                return onChangeEditable((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds customReason, registered in the 0x301 group, so its changes set bit 0x1.
     */
    private boolean onChangeDescription(MutableLiveData<String> ViewModelCustomReason, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeState(LiveData<ActionState> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReasons(LiveData<List<String>> ViewModelReasons, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedValue(MutableLiveData<Integer> ViewModelSelectedReasonPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds showError, so a change sets bit 0x10 and reruns both the error group's
     * visibility and the picker's visibility.
     */
    private boolean onChangeEditable(MutableLiveData<Boolean> ViewModelShowError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the LiveData given to setLoading. Bit 0x20 reruns only the cancel button's
     * enabled state.
     */
    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // Listener 3 is attached to cancelButton and listener 4 to confirmButton in
        // executeBindings. The callback fields are read here at click time, so a callback set
        // after binding takes effect without a rebind, and a null callback makes the click a
        // no-op.
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                // onCancel
                Function0 onCancel = this.mOnCancel;
                // onCancel != null
                boolean onCancelJavaLangObjectNull = false;
                // onCancel != null
                onCancelJavaLangObjectNull = (onCancel) != (null);
                if (onCancelJavaLangObjectNull) {
                    onCancel.invoke();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // onConfirm
                Function0 onConfirm = this.mOnConfirm;
                // onConfirm != null
                boolean onConfirmJavaLangObjectNull = false;
                // onConfirm != null
                onConfirmJavaLangObjectNull = (onConfirm) != (null);
                if (onConfirmJavaLangObjectNull) {
                    onConfirm.invoke();
                }
                break;
            }
        }
    }

    @Override
    public final boolean onViewLongClick(int sourceId, android.view.View callbackArg_0) {
        // Returns true for every source id, so the long click is consumed and nothing else handles
        // it.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside the lock means a change that arrives while views
        // are being updated sets fresh bits and triggers another pass, instead of being cleared
        // unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RejectTransactionViewModel viewModel = mViewModel;
        // field declarations
        String viewModelTypeGetResourcesGetStringRStringTransactionRejectBuyerTitle = null;
        boolean viewModelTypeEqualsSELLER = false;
        LiveData<ActionState> viewModelState = null;
        MutableLiveData<Boolean> viewModelShowError = null;
        boolean stateIsDone = false;
        List<String> reasons = null;
        String viewModelTypeGetResourcesGetStringRStringTransactionRejectBuyerDetails = null;
        int stateIsDoneViewVISIBLEViewGONE = 0;
        MutableLiveData<String> viewModelCustomReason = null;
        boolean reasonsIsNull = false;
        String customReasonViewModelGetValue = null;
        MutableLiveData<Integer> viewModelSelectedReasonPosition = null;
        int selectedReasonPositionViewModelGetValue = 0;
        LiveData<List<String>> viewModelReasons = null;
        boolean stateIsNotDone = false;
        UserType viewModelType = null;
        ActionState viewModelStateGetValue = null;
        Integer selectedReasonPosition = null;
        int reasonsIsNullViewINVISIBLEViewVISIBLE = 0;
        Boolean showError = null;
        boolean viewModelShowErrorValue = false;

        LiveData<Boolean> loading = mLoading;
        boolean loadingValue = false;

        int viewModelShowErrorViewVISIBLEViewGONE = 0;
        int viewModelShowErrorViewGONEReasonsIsNullViewINVISIBLEViewVISIBLE = 0;

        // 0x31f covers the view-model groups, so when only loading or a callback changed, none of
        // these reads happen.
        if ((dirtyFlags & 0x31fL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {


                if (viewModel != null) {
                    // read viewModel.customReason
                    viewModelCustomReason = viewModel.getCustomReason();
                }
                // Re-registers slot 0 on every run of this group, so after the view model is
                // replaced or cleared the old LiveData no longer drives this binding. A null
                // argument leaves the slot unobserved.
                updateLiveDataRegistration(0, viewModelCustomReason);


                if (viewModelCustomReason != null) {
                    // read viewModel.customReason.getValue()
                    customReasonViewModelGetValue = viewModelCustomReason.getValue();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {


                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                updateLiveDataRegistration(1, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateGetValue = viewModelState.getValue();
                }


                // read viewModel.state.getValue() instanceof Done
                stateIsDone = viewModelStateGetValue instanceof ActionState.Done;
                // The branch bits 0x20000 and 0x10000 record the outcome in the local copy only
                // and never reach mDirtyFlags.
                if ((dirtyFlags & 0x302L) != 0) {
                    if (stateIsDone) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.state.getValue() instanceof Done ? false : true
                stateIsNotDone = !stateIsDone;
                // read viewModel.state.getValue() instanceof Done ? View.VISIBLE : View.GONE
                stateIsDoneViewVISIBLEViewGONE = (stateIsDone) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x300L) != 0) {


                if (viewModel != null) {
                    // read viewModel.type
                    viewModelType = viewModel.getUserType();
                }
                // read viewModel.Type == UserType.SELLER
                viewModelTypeEqualsSELLER = (viewModelType) == (pl.velvolin.features.safedeal.domain.model.enums.UserType.SELLER);
                if ((dirtyFlags & 0x300L) != 0) {
                    if (viewModelTypeEqualsSELLER) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.Type == UserType.SELLER ? R.string.transaction_reject_seller_title : R.string.transaction_reject_buyer_title
                viewModelTypeGetResourcesGetStringRStringTransactionRejectBuyerTitle = ((viewModelTypeEqualsSELLER) ? (titleText.getResources().getString(R.string.transaction_reject_seller_title)) : (titleText.getResources().getString(R.string.transaction_reject_buyer_title)));


                // read viewModel.Type == UserType.SELLER ? R.string.transaction_reject_seller_details : R.string.transaction_reject_buyer_details
                viewModelTypeGetResourcesGetStringRStringTransactionRejectBuyerDetails = ((viewModelTypeEqualsSELLER) ? (titleText.getResources().getString(R.string.transaction_reject_seller_details)) : (titleText.getResources().getString(R.string.transaction_reject_buyer_details)));
            }
            if ((dirtyFlags & 0x304L) != 0) {


                if (viewModel != null) {
                    // read viewModel.reasons
                    viewModelReasons = viewModel.getReasons();
                }
                updateLiveDataRegistration(2, viewModelReasons);


                if (viewModelReasons != null) {
                    // read viewModel.reasons.getValue()
                    reasons = viewModelReasons.getValue();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {


                if (viewModel != null) {
                    // read viewModel.selectedReasonPosition
                    viewModelSelectedReasonPosition = viewModel.getSelectedReasonPosition();
                }
                updateLiveDataRegistration(3, viewModelSelectedReasonPosition);


                if (viewModelSelectedReasonPosition != null) {
                    // read viewModel.selectedReasonPosition.getValue()
                    selectedReasonPosition = viewModelSelectedReasonPosition.getValue();
                }

                // read safeUnbox(viewModel.selectedReasonPosition.getValue())
                selectedReasonPositionViewModelGetValue = androidx.databinding.ViewDataBinding.safeUnbox(selectedReasonPosition);
            }
            if ((dirtyFlags & 0x314L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showError
                    viewModelShowError = viewModel.getShowError();
                }
                updateLiveDataRegistration(4, viewModelShowError);


                if (viewModelShowError != null) {
                    // read viewModel.showError.getValue()
                    showError = viewModelShowError.getValue();
                }

                // read safeUnbox(viewModel.showError.getValue())
                viewModelShowErrorValue = androidx.databinding.ViewDataBinding.safeUnbox(showError);
                // Bit 0x100000 is set only when this group ran and showError is false. It gates
                // the reasons-null check below, so reasons are inspected only when the picker
                // could be shown.
                if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModelShowErrorValue) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x314L) != 0) {
                    if (viewModelShowErrorValue) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }


                // read viewModel.showError ? View.VISIBLE : View.GONE
                viewModelShowErrorViewVISIBLEViewGONE = ((viewModelShowErrorValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // loading is observed on its own slot and mask, independent of the view model. A null
        // LiveData or a null value gives false.
        if ((dirtyFlags & 0x220L) != 0) {
            // read safeUnbox(loading.getValue())
            loadingValue = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
        }
        // Example: reasons change (0x4) while showError is false, so the 0x314 group sets 0x100000
        // and reasons are read again here. A null list then yields INVISIBLE and a non-null one
        // VISIBLE. Repeating the registration made in the 0x304 group lets this path work when
        // that group did not run, such as when only showError changed.
        if ((dirtyFlags & 0x100000L) != 0) {

            if (viewModel != null) {
                // read viewModel.reasons
                viewModelReasons = viewModel.getReasons();
            }
            updateLiveDataRegistration(2, viewModelReasons);

            if (viewModelReasons != null) {
                // read viewModel.reasons.getValue()
                reasons = viewModelReasons.getValue();
            }

            // read viewModel.reasons.getValue() == null
            reasonsIsNull = (reasons) == (null);
            if ((dirtyFlags & 0x100000L) != 0) {
                if (reasonsIsNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // read viewModel.reasons.getValue() == null ? View.INVISIBLE : View.VISIBLE
            reasonsIsNullViewINVISIBLEViewVISIBLE = ((reasonsIsNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // When showError is true, the reasons result is neither computed nor needed, because the
        // picker is GONE regardless.
        if ((dirtyFlags & 0x314L) != 0) {
            // an error hides the picker; without reasons it keeps its space but stays invisible
            viewModelShowErrorViewGONEReasonsIsNullViewINVISIBLEViewVISIBLE = ((viewModelShowErrorValue) ? (android.view.View.GONE) : (reasonsIsNullViewINVISIBLEViewVISIBLE));
        }
        // Wiring done only on a full rebind: the click listeners, the text watcher carrying
        // reasonInputListener and the picker's change listener. None of these depend on a
        // variable, so later rebinds leave them in place.
        if ((dirtyFlags & 0x200L) != 0) {

            this.confirmButton.setOnClickListener(mConfirmClickListener);
            this.cancelButton.setOnClickListener(mCustomAnswerClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reasonInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, reasonInputListener);
            this.numberPicker.setOnClickListener(mCancelClickListener);
            this.numberPicker.setOnLongClickListener(mPickerLongClickListener);
            NumberPickerBindingAdapter.setListeners(this.numberPicker, null, pickerListener);
            if (getBuildSdkInt() >= 11) {
                this.numberPicker.setWrapSelectorWheel(false);
            }
        }
        if ((dirtyFlags & 0x220L) != 0) {

            // Enabled exactly when loadingValue is true. With no loading LiveData or no value, the
            // button is disabled.
            this.cancelButton.setEnabled(loadingValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.reasonInput.setEnabled(stateIsNotDone);
            this.progressBar.setVisibility(stateIsDoneViewVISIBLEViewGONE);
            this.numberPicker.setEnabled(stateIsNotDone);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // TextViewBindingAdapter.setText skips text equal to what the field already shows.
            // This stops the echo of the value written by reasonInputListener from resetting the
            // field or looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonInput, customReasonViewModelGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            TextViewBindingAdapter.setText(this.hintText, viewModelTypeGetResourcesGetStringRStringTransactionRejectBuyerDetails);
            TextViewBindingAdapter.setText(this.titleText, viewModelTypeGetResourcesGetStringRStringTransactionRejectBuyerTitle);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.mboundView4.setVisibility(viewModelShowErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // NumberPickerBindingAdapter.setValue leaves the picker alone when it already shows
            // this value, so the echo from pickerListener ends here.
            androidx.databinding.adapters.NumberPickerBindingAdapter.setValue(this.numberPicker, selectedReasonPositionViewModelGetValue);
        }
        if ((dirtyFlags & 0x314L) != 0) {

            this.numberPicker.setVisibility(viewModelShowErrorViewGONEReasonsIsNullViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // reasons may be null here when there is no view model or no value.
            // ReasonPickerKt.setReasons receives it unchanged.
            ReasonPickerKt.setReasons(this.numberPicker, reasons);
        }
    }

    @Override
    public void setViewModel(@Nullable RejectTransactionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x100 is in every view-model mask, so the next rebind reads and re-registers all
            // five view-model LiveData against the new instance.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setOnConfirm(@Nullable Function0 OnConfirm) {
        this.mOnConfirm = OnConfirm;
        synchronized (this) {
            // No mask in executeBindings tests bit 0x80; onViewClick reads the callback directly.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.onConfirm);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable LiveData<Boolean> Loading) {
        // Unlike the view-model LiveData, this one is registered here at set time, on slot 5,
        // before the field is stored.
        updateLiveDataRegistration(5, Loading);
        this.mLoading = Loading;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public void setOnCancel(@Nullable Function0 OnCancel) {
        this.mOnCancel = OnCancel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.onCancel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by BR id with an unchecked cast. An unknown id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RejectTransactionViewModel) variable);
        }
        else if (BR.onConfirm == variableId) {
            setOnConfirm((Function0) variable);
        }
        else if (BR.loading == variableId) {
            setLoading((LiveData<Boolean>) variable);
        }
        else if (BR.onCancel == variableId) {
            setOnCancel((Function0) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
