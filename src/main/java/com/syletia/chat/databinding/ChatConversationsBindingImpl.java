/*
 * Keeps a LinearLayout's visibility in step with the view model's loading ObservableBoolean, and
 * fills a TextView with five joined string resources plus link handling taken from the actions
 * map. Setters and observable changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits under the instance lock, then updates only
 * the views whose masks match. The loading observable is watched as local field 0 and is
 * re-registered whenever the loading, view model or invalidate-all bit is dirty.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syletia.chat.BR;
import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel;

import java.util.Map;

public class ChatConversationsBindingImpl extends ChatConversationsBinding3  {

    /**
     * There are no included layouts and no views looked up by id, so both bound views are found
     * through their binding tags in mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit set of pending updates, guarded by this. It starts at -1 (all bits) so
     * hasPendingBindings reports true even before the constructor's invalidateAll narrows it to
     * 0x8.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;

    public ChatConversationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private ChatConversationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 1 is the count of observed local fields; slot 0 holds the loading ObservableBoolean.
        super(bindingComponent, roots[0], 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Only a whole-object change (fieldId BR._all) sets the loading bit, and the true result
        // makes the base class schedule a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActions(Map<String, kotlin.jvm.functions.Function0<kotlin.Unit>> actions) {
        this.actions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actions);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ChatConversationsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (BR.actions == variableId) {
            setActions((Map) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ChatConversationsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Map<String, kotlin.jvm.functions.Function0<kotlin.Unit>> actions = this.actions;
        ChatConversationsViewModel viewModel = this.viewModel;
        ObservableBoolean androidXDatabindingViewDataBindingSafeUnboxViewModelLoading = null;
        boolean viewModelLoadingGetValue = false;

        // Mask 0xd covers loading, viewModel or invalidate-all. For example, setActions alone
        // leaves 0x2, and 0x2 & 0xd is 0, so the loading value and the visibility are left as they
        // were.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.loading
                    androidXDatabindingViewDataBindingSafeUnboxViewModelLoading = viewModel.getLoading();
                }
                // Registers the current loading observable as local field 0 so its changes reach
                // onFieldChange. With a null view model, null is passed here and loading reads as
                // false.
                updateRegistration(0, androidXDatabindingViewDataBindingSafeUnboxViewModelLoading);


                if (androidXDatabindingViewDataBindingSafeUnboxViewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGetValue = androidXDatabindingViewDataBindingSafeUnboxViewModelLoading.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.mboundView0, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on invalidate-all, because the five string resources depend on no
            // variable. They are joined with single spaces in order from part1 to part5.
            TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(com.syletia.chat.ChatStrings.linkedTextPart1) + " " + this.mboundView1.getResources().getString(com.syletia.chat.ChatStrings.linkedTextPart2) + " " + this.mboundView1.getResources().getString(com.syletia.chat.ChatStrings.linkedTextPart3) + " " + this.mboundView1.getResources().getString(com.syletia.chat.ChatStrings.linkedTextPart4) + " " + this.mboundView1.getResources().getString(com.syletia.chat.ChatStrings.linkedTextPart5));
        }
        // Mask 0xa covers actions or invalidate-all. It runs after setText in the same pass, so on
        // a full rebind setLinkedText receives the view holding the newly joined text.
        if ((dirtyFlags & 0xaL) != 0) {
            com.syletia.chat.utils.ChatBindingAdaptersKt.setLinkedText(this.mboundView1, actions);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): actions
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
