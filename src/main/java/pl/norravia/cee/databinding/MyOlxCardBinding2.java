/*
 * Makes a card clickable and forwards each tap to the bound MyOlxFragment's onCardClick.
 * setFragment stores the fragment in the inherited fragment field and marks bit 1. invalidateAll
 * marks bit 2, and only that bit makes executeBindings attach the click listener to the root card.
 * The fragment is read when the tap arrives, so replacing it needs no rebind of the listener.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.norravia.cee.listeners.ClickListener;
import pl.norravia.myolx.ui.MyOlxFragment;

public class MyOlxCardBinding2 extends MyOlxFragmentBinding4 implements ClickListener.ClickHandler {

    // Sets of includes and views with ids
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final CardView mRootCard;
    // listeners
    private final View.OnClickListener mClickListener;
    // variable binding's dirty flags
    private long mDirtyFlags = -1;

    public MyOlxCardBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private MyOlxCardBinding2(DataBindingComponent bindingComponent, View view,
                              Object[] objArray) {
        // Declares zero observable fields, so onFieldChange always returns false.
        super(bindingComponent, view, 0
        );

        this.mRootCard = (CardView) objArray[0];
        this.mRootCard.setTag(null);
        setRootTag(view);
        // onViewClick ignores source id 1 because the card is its only click source.
        this.mClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            MyOlxCardBinding2.this.mDirtyFlags = 2;
        }
        requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlagsOfField) {
        return false;
    }

    @Override
    public final void onViewClick(int viewId, View view) {
        // If no fragment has been set yet, a tap does nothing.
        MyOlxFragment fragment = this.fragment;
        boolean _saleManagerBanner = fragment != null;
        if (_saleManagerBanner) {
            fragment.onCardClick();
        }
    }

    @Override
    public void setFragment(MyOlxFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            MyOlxCardBinding2.this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();

    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Flags 2 from invalidateAll installs the listener; flags 1 alone from setFragment changes
        // no view here.
        if ((mDirtyFlags & 2) != 0) {
            this.mRootCard.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only fragment is accepted; any other id, including a view model's, returns false.
        if (BR.fragment == variableId) {
            setFragment((MyOlxFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
