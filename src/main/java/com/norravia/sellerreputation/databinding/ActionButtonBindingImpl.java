/*
 * Wires the one button of an action row to the action callback. The constructor maps five views,
 * clears the tags of the container and button, and calls invalidateAll. The next executeBindings
 * pass sees the full-rebind bit and attaches a PositionClickListener to the button. A click then
 * reaches onCallbackClick, which reads action at that moment, so replacing the callback never
 * needs a view update.
 */
package com.norravia.sellerreputation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norravia.sellerreputation.BR;
import com.norravia.sellerreputation.LayoutIds;
import com.norravia.sellerreputation.binding.callback.PositionClickListener;

import kotlin.jvm.functions.Function0;

public class ActionButtonBindingImpl extends ActionButtonBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps three view IDs to slots 2 to 4 of the bindings array; slot 0, the container, and slot
     * 1, the button, are found by their layout tags instead.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(LayoutIds.action_icon, 2);
        viewsWithIds.put(LayoutIds.action_title, 3);
        viewsWithIds.put(LayoutIds.action_desc, 4);
    }
    private final LinearLayout container;
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 marks a new action and 0x2 a full rebind. The constructor's invalidateAll call
     * replaces the -1 start value with 0x2.
     */
    private long dirtyFlags = -1L;

    public ActionButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ActionButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[1]
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // onCallbackClick ignores its position argument, because this is the only listener the
        // class creates.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // callback impl
    @Override
    public final void onCallbackClick(int position, android.view.View view) {
        // action == null means callback not attached
        Function0<kotlin.Unit> action = this.action;
        // The field is read once into a local, so the null check and the call see the same
        // callback.
        boolean actionJavaLangObjectNull = (action) != (null);
        if (actionJavaLangObjectNull) {

            kotlin.Unit actionInvoke = action.invoke();
        }
    }

    @Override
    public void setAction(Function0<kotlin.Unit> Action) {

        this.action = Action;
        synchronized(this) {
            // executeBindings never reads bit 0x1; it only keeps hasPendingBindings true until the
            // next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.action);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.norravia.sellerreputation.BR.action == variableId) {
            setAction((Function0<kotlin.Unit>) variable);
        } else {
            // Returning false tells the caller this layout has no variable with that id. A value
            // of the wrong type makes the cast throw ClassCastException.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full rebind attaches the listener; the listener object is created once in the
        // constructor and reused.
        if ((dirtyFlags & 0x2L) != 0) {

                this.actionButton.setOnClickListener(clickListener);
        }
    }
}
