/*
 * Binds the chat input form layout to a ChatFormViewModel and two click callbacks. Three LiveData
 * values of the model (isLoading, getItemCount, getExpandableState) are observed as local fields 0
 * to 2, and onFieldChange turns each change into one bit in mDirtyFlags. executeBindings later
 * consumes those bits and updates only the views that depend on them. Setting the model or a
 * callback, or calling invalidateAll, sets that item's own bit and requests a rebind. Clicks on
 * the back and send buttons reach onClick through two ChatFormClickListener instances with ids 1
 * and 2, and onClick runs whichever callback is set at that moment.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.BindingFields;
import com.syletia.chat.ChatIds;
import com.syletia.chat.generated.callback.ChatFormClickListener;

public class ChatFormBindingImpl extends ChatFormBinding implements ChatFormClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expression are listed here so mapBindings puts them
        // in array slots 7 to 14; slots 0 to 6 hold the other views the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatIds.attachmentsLayout, 7);
        sViewsWithIds.put(ChatIds.attachmentsDialogStub, 8);
        sViewsWithIds.put(ChatIds.uploadButton, 9);
        sViewsWithIds.put(ChatIds.uploadProgress, 10);
        sViewsWithIds.put(ChatIds.cameraButton, 11);
        sViewsWithIds.put(ChatIds.emptyAttachmentButton, 12);
        sViewsWithIds.put(ChatIds.attachmentContainer, 13);
        sViewsWithIds.put(ChatIds.mediaOptionsMenu, 14);
    }

    private final View.OnClickListener backClickListener;
    private final View.OnClickListener sendClickListener;
    /**
     * Starts with every bit set so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with 0x40. Bits: 0x1 loading LiveData, 0x2 item count LiveData,
     * 0x4 expandable state LiveData, 0x8 send callback, 0x10 view model, 0x20 back callback, 0x40
     * full rebind.
     */
    private long mDirtyFlags = -1L;

    public ChatFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 15 is the highest slot used, 14, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ChatFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.Button) bindings[11]
                , (android.widget.Button) bindings[9]
                , (android.widget.ImageButton) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.ImageButton) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.EditText) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.norravia.ui.view.OlxIndefiniteProgressBar) bindings[10]
                , (android.widget.FrameLayout) bindings[0]
                , (com.norravia.ui.view.OlxIndefiniteProgressBar) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        // The bound views' tags are cleared once mapBindings has placed them in the array.
        this.backButton.setTag(null);
        this.sendButton.setTag(null);
        // Lets the stub's binding, once inflated, be tied to this binding; executeBindings
        // forwards to it at the end of each pass.
        this.attachmentsDialog.setContainingBinding(this);
        this.messageInput.setTag(null);
        this.formContainer.setTag(null);
        this.loadingContainer.setTag(null);
        this.loadingIndicator.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new ChatFormClickListener(this, 1);
        // Each listener carries the source id that onClick switches on: 1 for back, 2 for send.
        sendClickListener = new ChatFormClickListener(this, 2);
        // The listeners are assigned before this call, so the first pass, driven by the 0x40 bit,
        // installs non-null listeners and reads every model value.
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
            // Plain assignment rather than OR: 0x40 is part of every mask in executeBindings, so
            // any other bit would add nothing.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration in executeBindings; an
        // unknown id returns false and asks for no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModelVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeModelCounter((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 2:
                return onChangeModelExpandState((androidx.lifecycle.LiveData<com.syletia.chat.conversation.input.ExpandableState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelVisible(androidx.lifecycle.MutableLiveData<Boolean> Model, int fieldId) {
        // Only BindingFields.all marks the field dirty; any other fieldId is ignored and returns
        // false, so no rebind follows.
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelCounter(androidx.lifecycle.LiveData<Integer> Model, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelExpandState(androidx.lifecycle.LiveData<com.syletia.chat.conversation.input.ExpandableState> Model, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        switch (sourceId) {
            case 1: {
                // onBackClick != null
                boolean hasOnBackClick = false;
                // Copying the field into a local makes the null check and the invoke use the same
                // reference even if setOnBackClick runs in between; with no callback set, the
                // click does nothing.
                kotlin.jvm.functions.Function0<kotlin.Unit> onBackClick = this.onBackClick;

                hasOnBackClick = (onBackClick) != (null);
                if (hasOnBackClick) {
                    onBackClick.invoke();
                }
                break;
            }
            case 2: {
                // onSendClick != null
                boolean hasOnSendClick = false;
                // Same local-copy pattern as the back case, so a null send callback makes the
                // click a no-op.
                kotlin.jvm.functions.Function0<kotlin.Unit> onSendClick = this.onSendClick;

                hasOnSendClick = (onSendClick) != (null);
                if (hasOnSendClick) {
                    onSendClick.invoke();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for an id this binding does not handle, so a caller can tell the variable
        // was not applied.
        boolean variableSet = true;
        if (BindingFields.onBackClick == variableId) {
            setOnBackClick((kotlin.jvm.functions.Function0) variable);
        }
        else if (BindingFields.onSendClick == variableId) {
            setOnSendClick((kotlin.jvm.functions.Function0) variable);
        }
        else if (BindingFields.formViewModel == variableId) {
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
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syletia.chat.form.ChatFormViewModel Model = this.viewModel;
        androidx.lifecycle.LiveData<com.syletia.chat.conversation.input.ExpandableState> ModelExpandState = null;
        androidx.lifecycle.LiveData<Integer> ModelCounter = null;
        androidx.lifecycle.LiveData<Boolean> ModelVisible = null;
        java.lang.String ModelCounterToString = null;
        Integer ModelCounterGetValue = null;
        Boolean ModelVisibleGetValue = null;
        boolean counterPositive = false;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged modelAfterTextChanged = null;
        com.syletia.chat.conversation.input.ExpandableState ModelExpandStateGetValue = null;
        boolean modelVisibleValue = false;
        boolean modelNotVisibleValue = false;
        android.view.View.OnLayoutChangeListener modelLayoutChangeListener = null;

        // 0x57 combines every bit that needs the model read: 0x1, 0x2, 0x4, 0x10 and 0x40. The
        // callback bits 0x8 and 0x20 are absent because the click listeners read the callbacks
        // only when clicked.
        if ((dirtyFlags & 0x57L) != 0) {

            // 0x51 means the loading LiveData changed, the model was replaced, or a full rebind
            // was requested.
            if ((dirtyFlags & 0x51L) != 0) {

                if (Model != null) {
                    // read Model.visible
                    ModelVisible = Model.isLoading();
                }
                // Re-registers local field 0 on whichever LiveData the current model returns, so
                // later changes of that LiveData reach onFieldChange with id 0.
                updateLiveDataRegistration(0, ModelVisible);

                if (ModelVisible != null) {
                    // read Model.visible.getValue()
                    ModelVisibleGetValue = ModelVisible.getValue();
                }

                // safeUnbox turns a null value into false, so with no model or an unset LiveData
                // both flags are computed as if loading were false.
                modelVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(ModelVisibleGetValue);
                modelNotVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(!(modelVisibleValue));
            }
            // 0x50 contains no LiveData bit because the layout listener and text callback are
            // plain getters that only change when the model is replaced.
            if ((dirtyFlags & 0x50L) != 0) {

                if (Model != null) {
                    // read Model.layoutChangeListener
                    modelLayoutChangeListener = Model.getLayoutChangeListener();
                    // read Model.afterTextChanged
                    modelAfterTextChanged = Model.getAfterTextChanged();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                if (Model != null) {
                    // read Model.counter
                    ModelCounter = Model.getItemCount();
                }
                updateLiveDataRegistration(1, ModelCounter);

                if (ModelCounter != null) {
                    // read Model.counter.getValue()
                    ModelCounterGetValue = ModelCounter.getValue();
                }

                if (ModelCounterGetValue != null) {
                    // read Model.counter.getValue().toString()
                    ModelCounterToString = ModelCounterGetValue.toString();
                }

                // Example: a count of 3 gives the text "3" and a true flag; 0 gives "0" and false;
                // null gives null text and, through safeUnbox, false.
                counterPositive = androidx.databinding.ViewDataBinding.safeUnbox(ModelCounterGetValue) > 0;
            }
            if ((dirtyFlags & 0x54L) != 0) {

                if (Model != null) {
                    // read Model.expandState
                    ModelExpandState = Model.getExpandableState();
                }
                updateLiveDataRegistration(2, ModelExpandState);

                if (ModelExpandState != null) {
                    // read Model.expandState.getValue()
                    ModelExpandStateGetValue = ModelExpandState.getValue();
                }
            }
        }
        // The click listeners never change, so they are set only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
            this.sendButton.setOnClickListener(sendClickListener);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.sendButton, modelNotVisibleValue);
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.loadingIndicator, modelVisibleValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            com.syletia.chat.utils.ChatBindingAdaptersKt.addLayoutChangeListener(this.messageInput, modelLayoutChangeListener);
            // Only the afterTextChanged slot is supplied; the before-change and on-change slots
            // and the change listener are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, modelAfterTextChanged, null);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // A null state is passed when there is no model or the LiveData holds no value.
            com.syletia.chat.conversation.input.InputAnimations.bindSendButtonAnimation(this.formContainer, ModelExpandStateGetValue, null);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ModelCounterToString);
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.titleText, counterPositive);
        }
        // The attachments stub has a binding only after it has been inflated; until then there is
        // nothing to forward to.
        if (this.attachmentsDialog.getBinding() != null) {
            executeBindingsOn(this.attachmentsDialog.getBinding());
        }
    }

    @Override
    public void setOnBackClick(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> OnBackClick) {
        this.onBackClick = OnBackClick;
        synchronized (this) {
            // No mask in executeBindings tests 0x20. The bit only makes hasPendingBindings true
            // and schedules a pass, while the new callback takes effect on the next click through
            // onClick.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingFields.onBackClick);
        super.requestRebind();
    }
    @Override
    public void setOnSendClick(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> OnSendClick) {
        this.onSendClick = OnSendClick;
        synchronized (this) {
            // Same as setOnBackClick, using bit 0x8, which no mask in executeBindings tests
            // either.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingFields.onSendClick);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syletia.chat.form.ChatFormViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 is part of every model-reading mask, so a new model re-reads and re-registers
            // all three LiveData fields as well as the two plain getters.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingFields.formViewModel);
        super.requestRebind();
    }

}
