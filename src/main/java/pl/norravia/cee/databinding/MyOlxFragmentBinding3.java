/*
 * Binds a screen that shows a progress bar until a user state is known, then a scroll view with a
 * header, a menu list and an optional action button. Two header layouts, logged-in and logged-out,
 * are included as child bindings. This binding forwards the fragment, view model, lifecycle owner
 * and invalidations to both headers and runs their pending bindings at the end of its own
 * executeBindings. Dirty bits: 0x1 menu items, 0x2 user state, 0x4 and 0x8 the headers, 0x10
 * fragment, 0x20 view model, 0x40 full rebind.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.databinding.RecyclerBindingKt;
import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.sirmamobile.prodavalnik.R;

import java.util.List;

import pl.norravia.cee.listeners.ClickListener;
import pl.norravia.myolx.data.MyOlxUserState;
import pl.norravia.myolx.data.MyOlxViewModel;
import pl.norravia.myolx.ui.MenuEntry;
import pl.norravia.myolx.ui.MyOlxFragment;

public class MyOlxFragmentBinding3 extends MyOlxFragmentBinding2 implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The layout in slot 3 (contentLayout) includes the two header layouts, whose bindings go
        // to slots 6 and 7; that is why the array needs eight slots.
        sIncludes.setIncludes(3, new String[] {"olx_myolx_logged_in_header", "olx_myolx_logged_out_header"}, new int[] {6, 7}, new int[] {R.layout.olx_myolx_logged_in_header, R.layout.olx_myolx_logged_out_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final OlxIndefiniteProgressBar progressBar;
    @NonNull
    private final LinearLayout contentLayout;
    // listeners
    private final View.OnClickListener clickListener0;

    public MyOlxFragmentBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MyOlxFragmentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 and 1 for the LiveData sources, 2 and 3 for the header
        // bindings, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (MyOlxFragmentBinding5) bindings[6]
            , (MyOlxBinding) bindings[7]
            , (Button) bindings[5]
            , (RecyclerView) bindings[4]
            , (NestedScrollView) bindings[2]
        );
        // Registering the headers as contained bindings makes them schedule their rebinds through
        // this binding.
        this.setContainedBinding(this.loggedInHeader);
        this.setContainedBinding(this.loggedOutHeader);
        this.actionButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (OlxIndefiniteProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.contentLayout = (LinearLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.menuList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener0 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either header counts as pending here, so callers get one answer for the
        // whole tree.
        if (this.loggedInHeader.hasPendingBindings()) {
            return true;
        }
        if (this.loggedOutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Invalidation cascades to both headers before this binding requests its own rebind.
        this.loggedInHeader.invalidateAll();
        this.loggedOutHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Header changes set 0x4 and 0x8, which no mask in executeBindings tests; they only keep
        // hasPendingBindings true until the next pass.
        switch (localFieldId) {
            case 0 :
                return onChangeItems((LiveData<List<MenuEntry>>) object, fieldId);
            case 1 :
                return onChangeUser((MutableLiveData<MyOlxUserState>) object, fieldId);
            case 2 :
                return onChangeHeaderLoggedOut((MyOlxBinding) object, fieldId);
            case 3 :
                return onChangeHeaderLoggedIn((MyOlxFragmentBinding5) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(LiveData<List<MenuEntry>> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUser(MutableLiveData<MyOlxUserState> User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderLoggedOut(MyOlxBinding HeaderLoggedOut, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderLoggedIn(MyOlxFragmentBinding5 HeaderLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both headers get the same owner, so their own LiveData observations follow this screen's
        // lifecycle.
        this.loggedInHeader.setLifecycleOwner(lifecycleOwner);
        this.loggedOutHeader.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        MyOlxFragment fragment = mFragment;



        // The fragment is read at click time; before setFragment, or after it is set to null, a
        // click does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onActionButtonClick();
        }
    }

    @Override
    public void setFragment(@Nullable MyOlxFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MyOlxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in the masks 0x63, 0x61, 0x62 and 0x60, so a new view model re-reads both
            // LiveData sources and is pushed to the headers; it is not in the fragment mask 0x50.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyOlxFragment fragment = mFragment;
        MyOlxViewModel viewModel = mViewModel;
        int actionButtonVisibility = 0;
        int scrollViewVisibility;
        List<MenuEntry> menuItems;
        int progressBarVisibility;
        if ((dirtyFlags & 0x63L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<List<MenuEntry>> itemsData;
                if (viewModel != null) {
                    itemsData = viewModel.getMenuListLiveData();
                } else {
                    itemsData = null;
                }
                // Observing under local id 0 routes later list emissions to onChangeItems, which
                // sets 0x1 and schedules another pass.
                updateLiveDataRegistration(0, itemsData);
                if (itemsData != null) {
                    menuItems = itemsData.getValue();
                } else {
                    menuItems = null;
                }
            } else {
                menuItems = null;
            }
            long userFlags = dirtyFlags & 0x62L;
            if (userFlags != 0) {
                LiveData userData;
                if (viewModel != null) {
                    userData = viewModel.getUserState();
                } else {
                    userData = null;
                }
                boolean userStateMissing = true;
                // Local id 1 routes user state emissions to onChangeUser, which sets bit 0x2.
                updateLiveDataRegistration(1, userData);
                MyOlxUserState userState;
                if (userData != null) {
                    userState = (MyOlxUserState) userData.getValue();
                } else {
                    userState = null;
                }
                boolean actionButtonVisible;
                if (userState != null) {
                    actionButtonVisible = userState.isActionButtonVisible();
                } else {
                    actionButtonVisible = false;
                }
                if (userFlags != 0) {
                    dirtyFlags |= actionButtonVisible ? 1024L : 512L;
                }
                boolean userStatePresent = userState != null;
                if (userState != null) {
                    userStateMissing = false;
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    dirtyFlags |= userStatePresent ? 256L : 128L;
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    dirtyFlags |= userStateMissing ? 4096L : 2048L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                int buttonVisibility = actionButtonVisible ? 0 : 8;
                scrollViewVisibility = userStatePresent ? 0 : 8;
                // the progress bar shows only while no user state is known
                if (!userStateMissing) {
                    actionButtonVisibility = 8;
                }
                // Worked cases: with a user state whose action button is visible, the button gets
                // 0, the scroll view 0 and the progress bar 8; with no user state yet, the button
                // gets 8, the scroll view 8 and the progress bar 0.
                progressBarVisibility = actionButtonVisibility;
                // actionButtonVisibility held the progress value above, so it is overwritten last
                // with the button's own visibility.
                actionButtonVisibility = buttonVisibility;
            } else {
                // These defaults never reach the views: setVisibility runs only for bits in 0x62,
                // and any of those bits sends execution through the computing branch above.
                progressBarVisibility = 0;
                scrollViewVisibility = 0;
            }
        } else {
            progressBarVisibility = 0;
            scrollViewVisibility = 0;
            menuItems = null;
        }
        // 0x50: the fragment reaches both headers on a fragment change or a full rebind.
        if ((dirtyFlags & 0x50L) != 0) {
            this.loggedInHeader.setFragment(fragment);
            this.loggedOutHeader.setFragment(fragment);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.loggedInHeader.setViewModel(viewModel);
            this.loggedOutHeader.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionButton.setOnClickListener(clickListener0);
        }
        // All three visibilities are applied in one step, so the progress bar and the content
        // switch over in the same pass.
        if ((dirtyFlags & 0x62L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
            this.scrollView.setVisibility(scrollViewVisibility);
        }
        // bindAdapterData receives null when there is no view model or the list LiveData has no
        // value yet.
        if ((dirtyFlags & 0x61L) != 0) {
            RecyclerBindingKt.bindAdapterData(this.menuList, menuItems);
        }
        // The headers run after the fragment and view model have been pushed to them, so they bind
        // the current values in this same pass.
        executeBindingsOn(this.loggedInHeader);
        executeBindingsOn(this.loggedOutHeader);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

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
