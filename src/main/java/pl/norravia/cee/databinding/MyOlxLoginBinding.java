/*
 * Shows or hides a login section from the view model's user state and forwards login button clicks
 * to the fragment. Setters and LiveData changes set dirty bits under the lock and request a
 * rebind. executeBindings() takes the bits, re-registers the user state LiveData in slot 0 and
 * sets the root's visibility. The click listener is attached only on a full rebind, which the
 * constructor starts through invalidateAll().
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sirmamobile.prodavalnik.R;

import pl.norravia.cee.listeners.ClickListener;
import pl.norravia.myolx.data.MyOlxUserState;
import pl.norravia.myolx.data.MyOlxViewModel;
import pl.norravia.myolx.ui.MyOlxFragment;

/**
 * Bits: 1 user state, 2 fragment, 4 view model, 8 full rebind. Bits 16 and 32 are set only on the
 * local copy in executeBindings().
 */
public class MyOlxLoginBinding extends MyOlxBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views with no binding expression to slots 2 to 7. Slots 0 and 1 are the root and
     * the action button, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.avatarIcon, 2);
        sViewsWithIds.put(R.id.bigOlxBackground, 3);
        sViewsWithIds.put(R.id.spaceAnchor, 4);
        sViewsWithIds.put(R.id.userGreetingText, 5);
        sViewsWithIds.put(R.id.userSectionBarrier, 6);
        sViewsWithIds.put(R.id.loginInfo, 7);
    }

    public MyOlxLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array, slots 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MyOlxLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the user state LiveData, registered in slot 0.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (ImageView) bindings[3], (Button) bindings[1], (TextView) bindings[7], (Space) bindings[4], (TextView) bindings[5], (Barrier) bindings[6]);
        this.dirtyFlags = -1;
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Attached to the button on the first pass, because invalidateAll() sets bit 8. Only this one callback
        // exists, so handleClick ignores sourceId.
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeUserData((MutableLiveData) object, fieldId);
    }

    /**
     * Only fieldId 0 sets bit 1. Other ids return false and leave the flags unchanged.
     */
    private boolean onChangeUserData(MutableLiveData<MyOlxUserState> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * If no fragment is set, the click does nothing. sourceId and view are not read.
     */
    @Override
    public final void onViewClick(int sourceId, View view) {
        MyOlxFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.onLoginClick();
        }
    }

    @Override
    public void setFragment(MyOlxFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 2 is in no mask in executeBindings(), so setting the fragment alone updates no views.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MyOlxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        LiveData<MyOlxUserState> data;
        long dirtyFlags2 = 0;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyOlxViewModel viewModel2 = this.viewModel;
        int visibility = 0;
        // 13 is 8, 4 and 1: a full rebind, a new view model or a user state change. Bit 2 from
        // setFragment() alone gives 2 & 13 = 0, so the user state is not re-read.
        long userFlags = dirtyFlags2 & 13;
        if (userFlags != 0) {
            if (viewModel2 != null) {
                data = viewModel2.getUserState();
            } else {
                data = null;
            }
            updateLiveDataRegistration(0, data);
            // A missing view model, LiveData or value leaves isLoggedIn false, so visibility stays
            // 0.
            MyOlxUserState myOlxUserState = data != null ? (MyOlxUserState) data.getValue() : null;
            boolean isLoggedIn = false;
            if (myOlxUserState != null) {
                isLoggedIn = myOlxUserState.isLoggedIn();
            }
            if (userFlags != 0) {
                // No mask read later (8 or 13) includes 16 or 32, so these bits do not change
                // which views update.
                dirtyFlags2 |= isLoggedIn ? 32 : 16;
            }
            // the login section is hidden once the user is logged in
            if (isLoggedIn) {
                // 8 equals View.GONE, and the default 0 equals View.VISIBLE.
                visibility = 8;
            }
        }
        if ((8 & dirtyFlags2) != 0) {
            // The same listener object is attached on each full rebind and is not reattached on
            // other passes.
            this.actionButton.setOnClickListener(this.mCallback1);
        }
        if ((13 & dirtyFlags2) != 0) {
            // For example, when the user state turns logged in, bit 1 is set, 1 & 13 is 1 and the
            // root becomes GONE. A later setFragment() alone gives 2 & 13 = 0 and leaves it as is.
            this.rootLayout.setVisibility(visibility);
        }
    }

    /**
     * Accepts BR.fragment and BR.viewModel. Other ids return false, and a value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((MyOlxFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MyOlxViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
