/*
 * Binds an AttachCvViewModel and a click action onto the CV-attachment layout. Each setter, and
 * each change reported by one of three observed LiveData values, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those bits and updates only the
 * views whose inputs changed. The bits are 0x1 for the CV URL, 0x2 for the enable flag, 0x4 for
 * the toggle state, 0x8 for the click action and 0x10 for the view model. 0x20 is set only by
 * invalidateAll, and every view-update mask includes it, so a full invalidation refreshes
 * everything. Clicks on the attach button and checks on the switch are routed back through this
 * class to the action and the view model.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.syletia.chat.BindingFields;
import com.syletia.chat.ChatIds;
import com.syletia.chat.cvupload.AttachCvViewModel;
import com.syletia.chat.generated.callback.ChatFormClickListener;

import kotlin.jvm.functions.Function0;

public class AttachCvBindingImpl extends AttachCvBinding implements ChatFormClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the subtitle view's id to slot 6 of the array that mapBindings fills, so that view is
     * found by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatIds.subtitleView, 6);
    }

    @NonNull
    private final Group cvGroup;

    @NonNull
    private final Group toggleGroup;

    @NonNull
    private final View.OnClickListener clickListener;

    @Nullable
    private CheckedChangeListener checkedListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces that value with
     * 0x20.
     */
    private long mDirtyFlags = -1L;

    public AttachCvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects seven views into an array indexed 0 to 6, which the private
        // constructor then casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AttachCvBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 3 reserves observable slots 0 to 2, matching the cases in onFieldChange. Array
        // positions are fixed by the layout: for example, 4 is the switch and 0 is the root
        // container.
        super(bindingComponent, root, 3 ,(Switch) bindings[4], (Button) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[6]);
        // Clearing the tags removes the markers the runtime used to find these views, now that the
        // views are captured in fields.
        this.cvSwitch.setTag(null);
        this.attachButton.setTag(null);
        this.contentContainer.setTag(null);
        this.titleView.setTag(null);
        this.toggleGroup = (Group) bindings[1];
        this.toggleGroup.setTag(null);
        this.cvGroup = (Group) bindings[5];
        this.cvGroup.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ChatFormClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings pass fills every view and attaches
        // the button listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any set bit counts, including 0x8 for the click action, even though no view
                // update depends on that bit.
                if(mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone falls inside every mask executeBindings
                // tests, so earlier bits would add nothing.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the CV URL, 1 the
        // enable flag and 2 the toggle state. Returning true tells the runtime to schedule a
        // rebind.
        switch(localFieldId) {
            case 0 :
                return onChangeStringLiveData((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeFlagLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeBooleanLiveData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStringLiveData(MutableLiveData<String> StringLiveData, int fieldId) {
        // Only a whole-object change (BindingFields.all) dirties the URL; any other field id
        // returns false and causes no rebind.
        if (fieldId == BindingFields.all) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagLiveData(MutableLiveData<Boolean> FlagLiveData, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized(this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBooleanLiveData(MutableLiveData<Boolean> BooleanLiveData, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized(this) {
                    mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // The action is read when the click happens, so a later setOnClickAction takes effect on
        // the next click without a rebind; with no action set, the click does nothing.
        Function0 onClickAction = mOnClickAction;
        if (onClickAction != null) {
            onClickAction.invoke();
        }
    }

    @Override
    public void setOnClickAction(@Nullable Function0 onClickAction) {
        this.mOnClickAction = onClickAction;
        synchronized(this) {
            // Bit 0x8 lies outside every mask in executeBindings; the action reaches the button
            // only through onClick.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingFields.onClickAction);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AttachCvViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x10 is part of every mask except the button-listener one, so a new view model
            // re-reads all three LiveData values and rebuilds the switch listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingFields.cvViewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Unknown variable ids fall through to false, so the caller can tell that the variable
        // does not belong to this layout.
        if (BindingFields.onClickAction == variableId) {
            setOnClickAction((Function0) variable);
        }
        else if (BindingFields.cvViewModel == variableId) {
            setViewModel((AttachCvViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and clearing them under the lock means a change arriving while the
        // views are updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cvToggleChecked = false;
        String cvUrl = null;
        boolean cvUrlContentBoolean = false;
        CheckedChangeListener attachFormViewModelOnCheckedChangeAndroidWidgetCompoundButtonListener = null;
        boolean attachFormViewModelEnableCvBoolean = false;
        AttachCvViewModel viewModel = this.mViewModel;

        // 0x37 is the union of every mask below, and excludes 0x8; if only the click action
        // changed, nothing is computed.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    LiveData<String> cvUrlData = viewModel != null ? viewModel.getCvUrl() : null;
                    // Re-registering slot 0 moves observation to the current view model's
                    // LiveData; with no view model, null is registered and the slot stops
                    // observing.
                    updateLiveDataRegistration(0, cvUrlData);
                    cvUrl = cvUrlData != null ? cvUrlData.getValue() : null;


                    // A null URL yields true here, whether it comes from a missing view model,
                    // missing LiveData or an unset value.
                    cvUrlContentBoolean = cvUrl == null;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                    LiveData<Boolean> enableCvData = viewModel != null ? viewModel.getEnableCv() : null;
                    updateLiveDataRegistration(1, enableCvData);
                    // safeUnbox turns a null Boolean into false, so an absent value passes false
                    // to the container's visibility instead of failing.
                    attachFormViewModelEnableCvBoolean = ViewDataBinding.safeUnbox(enableCvData != null ? enableCvData.getValue() : null);
            }

            if ((dirtyFlags & 0x34L) != 0) {
                    LiveData<Boolean> cvToggleEnabledData = viewModel != null ? viewModel.getCvToggleEnabled() : null;
                    updateLiveDataRegistration(2, cvToggleEnabledData);
                    cvToggleChecked = ViewDataBinding.safeUnbox(cvToggleEnabledData != null ? cvToggleEnabledData.getValue() : null);
            }

            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {

                            // The listener is created once and rebound to each new view model.
                            // When the view model is null, the local stays null, which detaches
                            // the switch listener below.
                            if (checkedListener == null) {
                                checkedListener = new CheckedChangeListener();
                            }
                        attachFormViewModelOnCheckedChangeAndroidWidgetCompoundButtonListener = checkedListener.withViewModel(viewModel);
                    }
            }
        }
        // setChecked runs before the listener step. On the first pass no listener is attached yet,
        // so the initial state is not reported to the view model.
        if ((dirtyFlags & 0x34L) != 0) {

                Switch viewcheckedAview = this.cvSwitch;
                CompoundButtonBindingAdapter.setChecked(viewcheckedAview, cvToggleChecked);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                Switch viewcheckedAview = this.cvSwitch;
                // The null third argument means no inverse-binding listener is installed; only the
                // view model's callback hears user toggles.
                CompoundButtonBindingAdapter.setListeners(viewcheckedAview, attachFormViewModelOnCheckedChangeAndroidWidgetCompoundButtonListener, null);
        }
        // Only a full invalidation reaches this step, and the constructor guarantees one, so the
        // single click listener is attached on the first pass.
        if ((dirtyFlags & 0x20L) != 0) {

                Button view = this.attachButton;
                view.setOnClickListener((clickListener));
        }
        if ((dirtyFlags & 0x32L) != 0) {

                View contentContainerView = this.contentContainer;
                ViewUtilsKt.setVisibleWhen(contentContainerView, attachFormViewModelEnableCvBoolean);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                // A null URL clears the title, passes true for toggleGroup to setVisibleWhen, and
                // passes null for cvGroup to setGoneIfNull.
                TextViewBindingAdapter.setText(this.titleView, cvUrl);

                ViewUtilsKt.setVisibleWhen(this.toggleGroup, cvUrlContentBoolean);
                ViewUtilsKt.setGoneIfNull(this.cvGroup, cvUrl);
        }
    }

    /**
     * Adapts the switch callback to AttachCvViewModel.onCheckedChange, forwarding the button and
     * its new checked state. It holds one view model at a time, replaced by withViewModel, which
     * returns null for a null view model.
     */
    public static class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        private AttachCvViewModel value;
        public CheckedChangeListener withViewModel(AttachCvViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onCheckedChange(arg0, arg1);
        }
    }
}
