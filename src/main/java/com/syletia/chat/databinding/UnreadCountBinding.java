/*
 * Binds one nullable Integer, count, to the label TextView inside a FrameLayout. setCount records
 * the value, sets a dirty bit and requests a rebind; executeBindings then clears the flags and
 * passes the value to setTextResource. No observables are registered, so only setter calls and
 * invalidation trigger updates.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.BindingFields;
import com.syletia.chat.ChatIds;
import com.syletia.chat.utils.ChatBindingAdaptersKt;

/**
 * Binds the label item: count (a string resource, or null for no text) goes to the label text.
 */
public class UnreadCountBinding extends AbstractUnreadCountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // label_text maps to slot 1 of the bindings array; slot 0 is the root, which the
        // constructor casts to FrameLayout.
        sViewsWithIds.put(ChatIds.label_text, 1);
    }

    /** Bits: 0x1 count, 0x2 full invalidation. */
    private long mDirtyFlags = -1L;

    public UnreadCountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private UnreadCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which never accepts a change.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (TextView) bindings[1]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit, which the 0x3 mask in executeBindings also
            // covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingFields.count == variableId) {
            // A non-Integer value fails this cast with ClassCastException; other ids return false.
            setCount((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCount(@Nullable Integer count) {
        this.mCount = count;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingFields.count);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on a count change or full invalidation; a null count is passed through as is.
        if ((dirtyFlags & 0x3L) != 0) {
            ChatBindingAdaptersKt.setTextResource(this.labelText, mCount);
        }
    }
}
