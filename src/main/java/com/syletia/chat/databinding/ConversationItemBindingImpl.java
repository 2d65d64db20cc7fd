/*
 * Gives access to a six-view row layout without binding any data. mapBindings collects the root
 * LinearLayout and five views found by id, and the constructor hands those five to the base class.
 * No variable is accepted and no observable is watched, so the dirty flags only mark the single
 * rebind pass, which simply clears them.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatIds;

public class ConversationItemBindingImpl extends FundsExplanationBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // Ids map to array slots 1 to 5 and the root takes slot 0, which is why mapBindings is
        // asked for 6.
        sViewsWithIds.put(ChatIds.itemStartIcon, 1);
        sViewsWithIds.put(ChatIds.itemTextLayout, 2);
        sViewsWithIds.put(ChatIds.itemTitle, 3);
        sViewsWithIds.put(ChatIds.itemDescription, 4);
        sViewsWithIds.put(ChatIds.itemEndIcon, 5);
    }

    public ConversationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConversationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the views in the order end icon, start icon, text layout, title,
        // description, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id returns false, so setting any variable through this binding has no
        // effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
