/*
 * Drives the buying tab's empty-state page from a ChatConversationsViewModel and a map of named
 * callbacks. Two of the view model's LiveData, the selected tab and the repository state, are
 * registered as local fields 0 and 1. Their changes come back through onFieldChange as dirty bits
 * and schedule a rebind. executeBindings then recomputes visibility from both values, sets the
 * joined text on a full pass and hands the callbacks map to setLinkedText.
 */
package com.syletia.chat.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.syletia.chat.BR;
import com.syletia.chat.BindingFields;
import com.syletia.chat.myconversations.newlisting.ChatConversationsTab;
import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel;
import com.syletia.chat.myconversations.newlisting.repository.NetworkState;
import com.syletia.chat.utils.ChatBindingAdaptersKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The empty_page_buying page: shown while the buying tab is selected and its list came back empty,
 * with a text whose link parts run the callbacks of the same name.
 */
public class EmptyPageBuyingBinding extends ChatConversationsBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    /** Bits: 0x1 selectedTab, 0x2 repositoryState, 0x4 viewModel, 0x8 callbacks, 0x10 full invalidation. */
    private long mDirtyFlags = -1L;

    public EmptyPageBuyingBinding(DataBindingComponent bindingComponent, View[] roots) {
        // roots holds the top-level views of the layout. The two mapped slots, the LinearLayout
        // and its TextView, are found by their binding tags because sViewsWithIds is null.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private EmptyPageBuyingBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 2 keeps observer slots for the two LiveData that executeBindings registers.
        super(bindingComponent, roots[0], 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingFields.viewModel == variableId) {
            setViewModel((ChatConversationsViewModel) variable);
        } else if (BindingFields.actions == variableId) {
            setCallbacks((Map<String, Function0<Unit>>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ChatConversationsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingFields.viewModel);
        super.requestRebind();
    }

    @Override
    public void setCallbacks(@Nullable Map<String, Function0<Unit>> callbacks) {
        this.callbacks = callbacks;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingFields.actions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only changes reported with fieldId BR._all for slot 0 or 1 count. Slot 0, the selected
        // tab, sets 0x1 and slot 1, the repository state, sets 0x2. Returning true makes
        // ViewDataBinding schedule a rebind.
        if (fieldId != BR._all || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatConversationsViewModel viewModel = this.viewModel;
        // Mask 0x17 covers both LiveData bits, the view model bit and full invalidation. Each pass
        // registers the current LiveData again, so a new view model swaps the observed sources.
        // The page is visible only when the tab is BUYING and the state is a NetworkState.Empty.
        // For example, BUYING with any other state hides it, and a null view model hides it too.
        if ((dirtyFlags & 0x17L) != 0) {
            LiveData<ChatConversationsTab> selectedTab = viewModel != null ? viewModel.getSelectedTab() : null;
            LiveData<NetworkState> state = viewModel != null ? viewModel.getRepositoryState() : null;
            updateLiveDataRegistration(0, selectedTab);
            updateLiveDataRegistration(1, state);
            boolean visible = (selectedTab != null && selectedTab.getValue() == ChatConversationsTab.BUYING)
                    && (state != null && state.getValue() instanceof NetworkState.Empty);
            this.mboundView0.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The text is built only on full invalidation, from two string resources joined by one
        // space.
        if ((dirtyFlags & 0x10L) != 0) {
            Resources res = this.mboundView1.getResources();
            TextViewBindingAdapter.setText(this.mboundView1, res.getString(com.syletia.chat.ChatStrings.searchLinkAlt) + " " + res.getString(com.syletia.chat.ChatStrings.randomAdLink));
        }
        // Runs after the text block, so on a full pass setLinkedText receives the view with the
        // joined text already in place. A null map skips this step.
        if ((dirtyFlags & 0x18L) != 0 && callbacks != null) {
            ChatBindingAdaptersKt.setLinkedText(this.mboundView1, callbacks);
        }
    }
}
