/*
 * Binds a card layout so that clicking its root CardView notifies a MyOlxFragment. The constructor
 * maps the single root view, creates one click listener and calls invalidateAll, so the first
 * executeBindings attaches that listener to the card. setFragment and setVariable only store the
 * fragment and mark it dirty. The fragment is read when a click arrives, and the click does
 * nothing while it is null.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pl.norravia.cee.listeners.ClickListener;
import pl.norravia.myolx.ui.MyOlxFragment;

public class MyOlxCardBinding extends MyOlxFragmentBinding implements ClickListener.ClickHandler {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCardClickListener;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Bit 0x1 marks a fragment change and 0x2 a full rebind. Starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MyOlxCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private MyOlxCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCardClickListener = new ClickListener(this, 1);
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
            // Assigns rather than ORs, because 0x2 already covers the only work executeBindings
            // does, so a pending 0x1 bit adds nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        MyOlxFragment fragment = this.mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment != null
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {

            fragment.onCardClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full rebind attaches the listener. A fragment change alone (bit 0x1) leaves the
        // views untouched, because the listener reads mFragment on each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCardClickListener);
        }
    }

    @Override
    public void setFragment(@Nullable MyOlxFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.fragment returns false, so the caller can tell the variable was not
        // accepted.
        if (BR.fragment == variableId) {
            setFragment((MyOlxFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
