/*
 * Binds a chat form layout to a ChatFormViewModel and to two click callbacks, using one long,
 * mDirtyFlags, as a bitmask of pending work. Setters and LiveData change events set bits and
 * request a rebind. executeBindings then takes and clears the mask under the lock, re-registers
 * observers on the view model's three LiveData, and updates only the views whose bits were set.
 * The error ViewStub's own binding, once it exists, is executed at the end of each pass.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.syletia.chat.BR;
import com.syletia.chat.ChatIds;
import com.syletia.chat.generated.callback.ChatFormClickListener;
import com.syletia.chat.conversation.input.ExpandableState;
import com.syletia.chat.conversation.input.InputAnimations;
import com.syletia.chat.form.ChatFormViewModel;
import com.syletia.chat.utils.ChatBindingAdaptersKt;

public class ChatFormBindingImpl2 extends ChatFormLightBinding implements ChatFormClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions go into slots 7 to 14 of the bindings
        // array. Slot 0 (root) through slot 6 hold the tagged views that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatIds.inputContainer, 7);
        sViewsWithIds.put(ChatIds.errorStub, 8);
        sViewsWithIds.put(ChatIds.primaryButton, 9);
        sViewsWithIds.put(ChatIds.loadingIndicator, 10);
        sViewsWithIds.put(ChatIds.secondaryButton, 11);
        sViewsWithIds.put(ChatIds.actionsContainer, 12);
        sViewsWithIds.put(ChatIds.extraButton, 13);
        sViewsWithIds.put(ChatIds.bottomFrame, 14);
    }
    private final View.OnClickListener mCallbackOne;
    private final View.OnClickListener mCallbackTwo;

    public ChatFormBindingImpl2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 15 slots because indices 0 to 14 are used by the views passed to the super
        // constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ChatFormBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three local fields are the LiveData slots 0, 1 and 2 that executeBindings registers,
        // and onFieldChange switches on the same numbers.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.norravia.ui.view.OlxIndefiniteProgressBar) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (com.norravia.ui.view.OlxIndefiniteProgressBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // These views were found through their tags during mapping, so the tags are cleared once
        // the references are held.
        this.closeButton.setTag(null);
        this.sendButton.setTag(null);
        this.contentLayout.setTag(null);
        // The stub proxy is tied to this binding so that a binding inflated from the stub later
        // runs from executeBindings.
        this.errorStub.setContainingBinding(this);
        this.messageInput.setTag(null);
        this.bottomContainer.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOne = new ChatFormClickListener(this, 1);
        mCallbackTwo = new ChatFormClickListener(this, 2);
        // Schedules the first full bind, so views, click listeners and LiveData observers are set
        // up before the binding is used.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x40 is set, yet every mask that executeBindings tests (0x51, 0x50,
                // 0x52, 0x54 and 0x40) contains it, so one invalidate reruns every block.
                mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration. A false return means the
        // change needs no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeItemCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeExpandableState((androidx.lifecycle.LiveData<com.syletia.chat.conversation.input.ExpandableState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> isLoading, int fieldId) {
        // Only BR._all, a whole-value change of the LiveData, marks the bit. Any other fieldId is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCount(androidx.lifecycle.LiveData<java.lang.Integer> itemCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableState(androidx.lifecycle.LiveData<com.syletia.chat.conversation.input.ExpandableState> expandableState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    public final void onClick(int sourceId
            , android.view.View callbackArg_0) {
        // Each listener is read when the click happens, so a listener set after binding takes
        // effect without a rebind. A null listener turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                kotlin.jvm.functions.Function0<kotlin.Unit> cancelListener = this.cancelListener;
                boolean cancelListenerJavaLangObjectNull = (cancelListener) != (null);
                if (cancelListenerJavaLangObjectNull) {
                    // closeButton clicks (source 1) end up here.
                    cancelListener.invoke();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                kotlin.jvm.functions.Function0<kotlin.Unit> retryListener = this.retryListener;
                boolean retryListenerJavaLangObjectNull = (retryListener) != (null);
                if (retryListenerJavaLangObjectNull) {
                    // sendButton clicks (source 2) invoke the retry listener.
                    retryListener.invoke();
                }
                break;
            }
        }
    }

    @Override
    public void setCancelListener(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> cancelListener) {
        this.cancelListener = cancelListener;
        synchronized(this) {
            // No block in executeBindings tests bit 0x20. The new listener is used because onClick
            // reads the field on every click.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.cancelListener);
        super.requestRebind();
    }
    @Override
    public void setRetryListener(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> retryListener) {
        this.retryListener = retryListener;
        synchronized(this) {
            // Bit 0x8 is likewise not tested by executeBindings, and onClick picks up the new
            // value directly.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.retryListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syletia.chat.form.ChatFormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Every block that reads the view model has bit 0x10 in its mask, so replacing the
            // model re-reads all three LiveData and moves the observers to the new instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids give false, so the caller can tell that this layout has no such variable.
        if (BR.cancelListener == variableId) {
            setCancelListener((kotlin.jvm.functions.Function0) variable);
        }
        else if (BR.retryListener == variableId) {
            setRetryListener((kotlin.jvm.functions.Function0) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.syletia.chat.form.ChatFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change that arrives while views are
        // updated sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ChatFormViewModel viewModel = this.viewModel;
        boolean isLoading;
        ExpandableState expandableState;
        View.OnLayoutChangeListener layoutChangeListener;
        TextViewBindingAdapter.AfterTextChanged afterTextChanged;
        boolean itemCountPositive;
        boolean sendVisible;
        String itemCountText;

        // 0x57 is the union of bits 0, 1, 2, 4 and 6. When none of them is set, all locals keep
        // their defaults and no view-model block below runs.
        if ((dirtyFlags & 0x57L) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                MutableLiveData<Boolean> viewModelIsLoading = null;
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading();
                }
                // The observer is moved before the value is read, so later changes to this
                // LiveData mark bit 0x1. Passing null removes the registration for slot 0.
                updateLiveDataRegistration(0, viewModelIsLoading);
                // safeUnbox turns a missing model or an unset value into false. For example, a
                // null viewModel gives isLoading false and sendVisible true.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                // the send button is shown while nothing is loading
                sendVisible = ViewDataBinding.safeUnbox(!isLoading);
            } else {
                isLoading = false;
                sendVisible = false;
            }
            // The listeners are plain getters, not LiveData, so they are re-read only when the
            // view model is replaced or on a full invalidate (mask 0x50).
            if ((dirtyFlags & 0x50L) != 0 && viewModel != null) {
                layoutChangeListener = viewModel.getLayoutChangeListener();
                afterTextChanged = viewModel.getAfterTextChanged();
            } else {
                layoutChangeListener = null;
                afterTextChanged = null;
            }
            if ((dirtyFlags & 0x52L) != 0) {
                LiveData<Integer> viewModelItemCount = null;
                if (viewModel != null) {
                    viewModelItemCount = viewModel.getItemCount();
                }
                updateLiveDataRegistration(1, viewModelItemCount);
                Integer itemCount = null;
                if (viewModelItemCount != null) {
                    itemCount = viewModelItemCount.getValue();
                }
                // A count of 3 gives the text "3" and a visible title. A count of 0 gives "0" but
                // hides the title. A null count gives null text and, through safeUnbox treating
                // null as 0, a hidden title.
                itemCountText = itemCount != null ? itemCount.toString() : null;
                itemCountPositive = ViewDataBinding.safeUnbox(itemCount) > 0;
            } else {
                itemCountText = null;
                itemCountPositive = false;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                LiveData<ExpandableState> viewModelExpandableState = null;
                if (viewModel != null) {
                    viewModelExpandableState = viewModel.getExpandableState();
                }
                updateLiveDataRegistration(2, viewModelExpandableState);
                if (viewModelExpandableState != null) {
                    expandableState = viewModelExpandableState.getValue();
                } else {
                    expandableState = null;
                }
            } else {
                expandableState = null;
            }
        } else {
            expandableState = null;
            isLoading = false;
            itemCountText = null;
            itemCountPositive = false;
            layoutChangeListener = null;
            sendVisible = false;
            afterTextChanged = null;
        }
        // Both callbacks are fixed objects that read the listener fields at click time, so they
        // only need attaching on a full invalidate.
        if ((dirtyFlags & 0x40L) != 0) {
            this.closeButton.setOnClickListener(mCallbackOne);
            this.sendButton.setOnClickListener(mCallbackTwo);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // sendButton and progressBar get opposite visibility flags from the same loading
            // value.
            ViewUtilsKt.setVisibleWhen(this.sendButton, sendVisible);
            ViewUtilsKt.setVisibleWhen(this.progressBar, isLoading);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // The third argument is always Boolean.TRUE, and the state may be null when there is
            // no model or the value is unset.
            InputAnimations.bindSendButtonAnimation(this.contentLayout, expandableState, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            ChatBindingAdaptersKt.addLayoutChangeListener(this.messageInput, layoutChangeListener);
            // This installs only the after-text-changed callback. The library adapter removes the
            // watcher it installed on this view earlier, and adds none when every argument is
            // null.
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, afterTextChanged, null);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemCountText);
            ViewUtilsKt.setVisibleWhen(this.titleView, itemCountPositive);
        }
        // The stub's binding exists only after the stub has been inflated. Until then there is
        // nothing to execute.
        if (this.errorStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.errorStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel.itemCount
        flag 2 (0x4L): viewModel.expandableState
        flag 3 (0x8L): retryListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): cancelListener
        flag 6 (0x40L): null
    flag mapping end*/
}
