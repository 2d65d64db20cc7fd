/*
 * Binds the clickable text layout. A click on the text view goes through a PositionClickListener
 * with id 1 back to this object, which then runs the current click action if one is set. Pending
 * work is kept in a dirty-flag word guarded by the object's lock: setters and invalidateAll set
 * bits and request a rebind, and executeBindings takes a copy of the bits and clears them. The
 * click listener is attached only on a full invalidation. Later changes to the action still take
 * effect because the action is read at click time.
 */
package com.norravia.sellerreputation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norravia.sellerreputation.BR;
import com.norravia.sellerreputation.binding.callback.PositionClickListener;

import kotlin.jvm.functions.Function0;

public class ClickableTextBindingImpl extends ClickableTextBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final View.OnClickListener mCallback1;

    public ClickableTextBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ClickableTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.titleView.setTag(null);
        setRootTag(root);
        // The 1 comes back as sourceId in onCallbackClick, which does not use it.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the word rather than ORing into it, so after
                // construction the all-ones starting value becomes just the invalidate-all bit
                // 0x2.
                mDirtyFlags = 0x2L;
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



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.clickAction == variableId) {
            setClickAction((Function0) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickAction(@Nullable Function0 ClickAction) {
        this.mClickAction = ClickAction;
        synchronized(this) {
            // Only the action bit is set, and executeBindings does nothing for it; a new action
            // works without re-attaching the listener because onCallbackClick reads mClickAction
            // directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickAction);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set by a setter during the
            // pass are kept for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleView.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onCallbackClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickAction
        Function0 clickAction = mClickAction;
        // clickAction != null
        boolean clickActionJavaLangObjectNull = false;

        // The field is copied first, so a concurrent setClickAction(null) cannot land between the
        // null check and invoke.
        clickActionJavaLangObjectNull = (clickAction) != (null);
        if (clickActionJavaLangObjectNull) {



            clickAction.invoke();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickAction
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
