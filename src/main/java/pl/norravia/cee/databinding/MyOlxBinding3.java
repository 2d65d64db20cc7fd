/*
 * Fills a constraint-layout screen from a view model's user-state and discount-banner LiveData,
 * wires three click targets to a fragment, and drives three included child bindings. Setters and
 * LiveData callbacks only set bits in the shared dirtyFlags word under the object's lock.
 * executeBindings later takes and clears that word in one step and updates only the views whose
 * masks intersect it. Child bindings get the fragment and view model from here, share its
 * lifecycle owner, and are rebound at the end of every pass. Clicks come back through
 * ClickListener into onViewClick, which forwards them to the current fragment.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norravia.databinding.ViewUtilsKt;
import pl.norravia.cee.listeners.ClickListener;
import pl.norravia.myolx.data.MyOlxUserState;
import pl.norravia.myolx.data.MyOlxViewModel;
import pl.norravia.myolx.data.UserPhotoInfo;
import pl.norravia.myolx.data.UserPhotoKt;
import pl.norravia.myolx.ui.MyOlxFragment;
import pl.velvolin.settings.models.ExtendedProfile;

public class MyOlxBinding3 extends MyOlxFragmentBinding5 implements ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // 18 is the total number of slots mapBindings fills. Only slot 0, the root, has includes,
        // and those three layouts land in slots 9, 10 and 11, which the constructor casts to the
        // child binding types.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(
            18);
        INCLUDES.setIncludes(0, new String[]{"olx_myolx_discount_button", "olx_myolx_postad_button", "olx_myolx_buypackage_button"}, new int[]{9, 10, 11}, new int[]{com.sirmamobile.prodavalnik.R.layout.olx_myolx_discount_button, com.sirmamobile.prodavalnik.R.layout.olx_myolx_postad_button, com.sirmamobile.prodavalnik.R.layout.olx_myolx_buypackage_button});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Views that have ids but no binding expressions go to slots 12 to 17, so they can still
        // be passed to the superclass constructor.
        VIEWS_WITH_IDS.put(com.sirmamobile.prodavalnik.R.id.fbConnectGuideline, 12);
        VIEWS_WITH_IDS.put(com.sirmamobile.prodavalnik.R.id.bigOlxBackground, 13);
        VIEWS_WITH_IDS.put(com.sirmamobile.prodavalnik.R.id.userSectionBarrier, 14);
        VIEWS_WITH_IDS.put(com.sirmamobile.prodavalnik.R.id.businessStatusContainer, 15);
        VIEWS_WITH_IDS.put(com.sirmamobile.prodavalnik.R.id.balanceContainer, 16);
        VIEWS_WITH_IDS.put(com.sirmamobile.prodavalnik.R.id.creditsBonusContainer, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    private long dirtyFlags = -1;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated tree and collects the views and included bindings into an
     * array, which the private constructor unpacks by index.
     */
    public MyOlxBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }
    private MyOlxBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields (ids 0 to 4) that onFieldChange
        // dispatches on. The order of this argument list decides which slot becomes which
        // superclass field.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (pl.norravia.cee.databinding.MyOlxFragmentBinding4) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (pl.norravia.cee.databinding.MyOlxBinding2) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (pl.norravia.cee.databinding.MyOlxFragmentBinding) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            );
        // Clearing the tags that mapBindings used leaves the views free for normal use.
        // setContainedBinding links each include to this binding.
        this.icon.setTag(null);
        this.titleText.setTag(null);
        setContainedBinding(this.buyPackageButton);
        this.subtitleText.setTag(null);
        setContainedBinding(this.discountButton);
        this.detailText.setTag(null);
        this.actionText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeIcon.setTag(null);
        setContainedBinding(this.postAdButton);
        this.footerText.setTag(null);
        this.footerLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Each ClickListener carries the id that onViewClick switches on: 1 is attached to
        // actionText, 2 to detailText and 3 to badgeIcon in executeBindings.
        mCallback3 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 2);
        // Sets the full-refresh bit and schedules the first pass, so every view is filled even if
        // no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment is enough because 0x80 appears in every mask tested by executeBindings,
        // so that bit alone makes every section run. The children are invalidated too.
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        discountButton.invalidateAll();
        postAdButton.invalidateAll();
        buyPackageButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock and the children afterwards. Pending work in any of
        // the three includes makes this binding report pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (discountButton.hasPendingBindings()) {
            return true;
        }
        if (postAdButton.hasPendingBindings()) {
            return true;
        }
        if (buyPackageButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 2 and 4 are the included bindings. Id 1 is the user-state LiveData and id 3 the
        // discount-banner LiveData, both registered in executeBindings. Unknown ids return false,
        // meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountButton((pl.norravia.cee.databinding.MyOlxBinding2) object, fieldId);
            case 1 :
                return onChangeUser((MutableLiveData<MyOlxUserState>) object, fieldId);
            case 2 :
                return onChangeBuyPackageButton((pl.norravia.cee.databinding.MyOlxFragmentBinding4) object, fieldId);
            case 3 :
                return onChangeDiscountBanner((LiveData<ExtendedProfile.DiscountBanner>) object, fieldId);
            case 4 :
                return onChangePostAdButton((pl.norravia.cee.databinding.MyOlxFragmentBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Children get the same owner, so their LiveData observation follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        discountButton.setLifecycleOwner(lifecycleOwner);
        postAdButton.setLifecycleOwner(lifecycleOwner);
        buyPackageButton.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * In each onChange method, only field id 0, the whole-object notification, sets a bit. The
     * child bits 0x1, 0x4 and 0x10 are in no executeBindings mask and only keep hasPendingBindings
     * true until the next pass clears them.
     */
    private boolean onChangeDiscountButton(pl.norravia.cee.databinding.MyOlxBinding2 DiscountButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUser(MutableLiveData<MyOlxUserState> User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBuyPackageButton(pl.norravia.cee.databinding.MyOlxFragmentBinding4 BuyPackageButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountBanner(LiveData<ExtendedProfile.DiscountBanner> DiscountBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostAdButton(pl.norravia.cee.databinding.MyOlxFragmentBinding PostAdButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing in one locked step means bits set by a setter during this pass are
        // kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The variables are read once into locals, so a concurrent setter cannot change them
        // partway through.
        MyOlxFragment fragment = mFragment;
        MyOlxViewModel viewModel = mViewModel;
        String greetingText = null;
        int userIdVisibility = 0;
        UserPhotoInfo userPhoto = null;
        int discountButtonVisibility = 0;
        int actionTextVisibility = 0;
        String subtitle = null;
        int rootVisibility = 0;
        String loggedAsText = null;
        String title = null;
        boolean buyPackageVisible = false;
        // 0xca is the union of invalidate (0x80), view model (0x40), banner (0x8) and user state
        // (0x2). For example, a user-state change alone (0x2) runs the user block, but not the
        // banner block, since 0x2 & 0xc8 is 0.
        if ((dirtyFlags & 0xcaL) != 0) {
            long userDirtyFlags = dirtyFlags & 0xc2L;
            if (userDirtyFlags != 0) {
                MutableLiveData<MyOlxUserState> userState = viewModel != null ? viewModel.getUserState() : null;
                // Registering under id 1 again makes the binding observe whatever LiveData the
                // current view model returns, so observation moves with a new view model.
                updateLiveDataRegistration(1, userState);
                MyOlxUserState user = userState != null ? userState.getValue() : null;
                boolean actionVisible = false;
                boolean contentVisible = false;
                String userId = null;
                boolean userIdVisible = false;
                String userName = null;
                // With a null LiveData or value every flag stays false, so the action text, root
                // layout and footer label become GONE and the title texts are set to null.
                if (user != null) {
                    userPhoto = user.getUserPhoto();
                    subtitle = user.getSubtitleText();
                    title = user.getTitleText();
                    actionVisible = user.isActionVisible();
                    contentVisible = user.isContentVisible();
                    userId = user.getUserId();
                    userIdVisible = user.isUserIdVisible();
                    buyPackageVisible = user.isBuyPackageVisible();
                    userName = user.getUserName();
                }
                // the extra high bits only record which branch of a condition was taken
                if (userDirtyFlags != 0) {
                    dirtyFlags |= actionVisible ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= contentVisible ? 0x8000L : 0x4000L;
                }
                actionTextVisibility = actionVisible ? View.VISIBLE : View.GONE;
                rootVisibility = contentVisible ? View.VISIBLE : View.GONE;
                loggedAsText = footerLabel.getResources().getString(com.sirmamobile.prodavalnik.R.string.logged_as_id, userId);
                greetingText = footerText.getResources().getString(com.sirmamobile.prodavalnik.R.string.myolx_user_greeting, userName);
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= userIdVisible ? 0x2000L : 0x1000L;
                }
                userIdVisibility = userIdVisible ? View.VISIBLE : View.GONE;
            }
            long discountDirtyFlags = dirtyFlags & 0xc8L;
            if (discountDirtyFlags != 0) {
                LiveData<ExtendedProfile.DiscountBanner> discountBanner = viewModel != null ? viewModel.getDiscountBanner() : null;
                updateLiveDataRegistration(3, discountBanner);
                // True only when the LiveData exists and currently holds a non-null banner.
                boolean hasDiscountBanner = (discountBanner != null ? discountBanner.getValue() : null) != null;
                if (discountDirtyFlags != 0) {
                    dirtyFlags |= hasDiscountBanner ? 0x800L : 0x400L;
                }
                discountButtonVisibility = hasDiscountBanner ? View.VISIBLE : View.GONE;
            }
        }
        // The apply sections use the same masks as the compute sections above, so views are
        // written only with values computed in this pass.
        if ((dirtyFlags & 0xc2L) != 0) {
            UserPhotoKt.loadUserPhoto(this.icon, userPhoto);
            TextViewBindingAdapter.setText(this.titleText, title);
            ViewUtilsKt.setVisibleWhen(this.buyPackageButton.getRoot(), buyPackageVisible);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.actionText.setVisibility(actionTextVisibility);
            this.rootLayout.setVisibility(rootVisibility);
            TextViewBindingAdapter.setText(this.footerText, greetingText);
            TextViewBindingAdapter.setText(this.footerLabel, loggedAsText);
            this.footerLabel.setVisibility(userIdVisibility);
        }
        // 0xa0 is invalidate plus fragment, so a view-model change alone does not resend the
        // fragment to the children.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.buyPackageButton.setFragment(fragment);
            this.discountButton.setFragment(fragment);
            this.postAdButton.setFragment(fragment);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.discountButton.getRoot().setVisibility(discountButtonVisibility);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.discountButton.setViewModel(viewModel);
        }
        // Listeners are attached only on a full invalidate, as in the constructor, since the
        // callbacks never change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.detailText.setOnClickListener(mCallback2);
            this.actionText.setOnClickListener(mCallback1);
            this.badgeIcon.setOnClickListener(mCallback3);
        }
        // Children are rebound at the end of every pass, whatever bits were set here.
        executeBindingsOn(this.discountButton);
        executeBindingsOn(this.postAdButton);
        executeBindingsOn(this.buyPackageButton);
    }

    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        pl.norravia.myolx.ui.MyOlxFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // The fragment is read once, and a click while it is null does nothing. Ids other than 1
        // to 3 are ignored.
        switch(sourceId) {
            case 1: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        fragment.onActionClicked();
                    }
                break;
            }
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        fragment.onDetailClicked();
                    }
                break;
            }
            case 3: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        fragment.onBadgeIconClicked();
                    }
                break;
            }
        }
    }
    @Override
    public void setFragment(@Nullable pl.norravia.myolx.ui.MyOlxFragment Fragment) {
        // The field is stored before the bit is set and a rebind requested, so the next pass sees
        // the new fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable pl.norravia.myolx.data.MyOlxViewModel ViewModel) {
        // Example: setting a model sets 0x40, which passes 0xc2, 0xc8 and 0xc0. User state and
        // banner are read and registered again and the discount include gets the model, while 0xa0
        // fails, so the fragment is not resent.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than fragment and viewModel, telling the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((pl.norravia.myolx.ui.MyOlxFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((pl.norravia.myolx.data.MyOlxViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
