/*
 * Fills the error panel from the error variable and wires the retry button to the retry callback.
 * Both setters OR a bit into mDirtyFlags and request a rebind, and executeBindings snapshots and
 * clears the bits under the instance lock before applying them by mask. Nothing is observed, so
 * changes inside an error object are not picked up until setError or invalidateAll runs again.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syletia.chat.BR;
import com.syletia.chat.network.models.ConversationError;

public class ConversationErrorBindingImpl extends ConversationErrorBinding implements com.syletia.chat.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all five come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The value -1 keeps hasPendingBindings true until invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback2;

    public ConversationErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConversationErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the layout watches no observable, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            );
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.messageText.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        // listeners
            mCallback2 = new com.syletia.chat.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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

    /**
     * With no local observables, no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setRetryAction(kotlin.jvm.functions.Function0<kotlin.Unit> retryAction) {
        this.retryAction = retryAction;
        synchronized(this) {
            // Bit 0x1 is in neither mask of executeBindings. The button's listener reads
            // retryAction when clicked, so a new callback takes effect without rebinding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.retryAction);
        super.requestRebind();
    }
    @Override
    public void setError(ConversationError error) {
        this.error = error;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.error);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (BR.retryAction == variableId) {
            setRetryAction((kotlin.jvm.functions.Function0) variable);
        }
        else if (BR.error == variableId) {
            setError((ConversationError) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationError error = this.error;

        // Mask 0x6 covers error or invalidate-all, and the same error, possibly null, goes to all
        // four adapters. For example, setError(e) gives 0x2, which refreshes them but leaves the
        // button listener alone.
        if ((dirtyFlags & 0x6L) != 0) {
            com.norravia.databinding.ViewUtilsKt.setGoneIfNull(this.container, error);
            com.syletia.chat.utils.ChatBindingAdaptersKt.setErrorTitle(this.titleText, error);
            com.syletia.chat.utils.ChatBindingAdaptersKt.setErrorImage(this.iconImage, error);
            com.syletia.chat.utils.ChatBindingAdaptersKt.setErrorDescription(this.messageText, error);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once on invalidate-all, because mCallback2 is a fixed object.
            this.retryButton.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // retryAction
        kotlin.jvm.functions.Function0<kotlin.Unit> retryAction = this.retryAction;
        // retryAction != null
        boolean retryActionJavaLangObjectNull = false;



        // Copying the field to a local makes the null check and the invoke use one value; with no
        // callback set, the click does nothing.
        retryActionJavaLangObjectNull = (retryAction) != (null);
        if (retryActionJavaLangObjectNull) {


            retryAction.invoke();
        }
    }
    /* flag mapping
        flag 0 (0x1L): retryAction
        flag 1 (0x2L): error
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
