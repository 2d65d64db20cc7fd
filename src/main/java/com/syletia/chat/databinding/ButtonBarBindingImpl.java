/*
 * Binds a footer layout that has no variables and no observed fields. It finds the root, image,
 * text and button views, hands them to the superclass, and keeps a dirty mask whose only job is to
 * report and clear pending work. mDirtyFlags starts at -1, so hasPendingBindings is true from
 * construction until the first executeBindings. That pass does nothing except reset the mask to
 * zero, and invalidateAll sets it to 0x1 and schedules another empty pass.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatIds;

public class ButtonBarBindingImpl extends AbstractConversationFooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three child view ids to their slots in the bindings array; slot 0 is left for the
     * root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ChatIds.footer_image, 1);
        sViewsWithIds.put(ChatIds.footer_text, 2);
        sViewsWithIds.put(ChatIds.footer_button, 3);
    }

    public ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array: index 0 holds the root and indexes 1 to 3 follow
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

    private ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
        );
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
