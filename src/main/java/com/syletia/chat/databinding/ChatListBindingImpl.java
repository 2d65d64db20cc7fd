/*
 * Concrete binding for chat_list that maps the root ConstraintLayout and four child views, passes
 * the children to ChatListBinding, and keeps the root in its own field. No variables or
 * observables are bound, so the dirty mask only tracks whether a pass is pending. It starts at -1,
 * invalidateAll sets 0x1, and executeBindings just clears it.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatIds;

public class ChatListBindingImpl extends ChatListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Child view ids mapped to slots 1 to 4; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Root of the layout, kept here because ChatListBinding has no field for it.
     */
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ChatIds.empty_view, 1);
        sViewsWithIds.put(ChatIds.empty_text, 2);
        sViewsWithIds.put(ChatIds.conversation_list, 3);
        sViewsWithIds.put(ChatIds.cancel_button, 4);
    }

    public ChatListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        return;
    }

    private ChatListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (ListView) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag mapBindings used to find the root; setRootTag then links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
