/*
 * Concrete binding for a paged conversation row that wraps an included chat_my_conversation_item
 * binding and relays its own variables to it. Each setter stores its value, sets one dirty bit,
 * notifies observers and requests a rebind. executeBindings then writes the position into
 * titleView, forwards the model and three callbacks to the child, and runs the child's bindings at
 * once. invalidateAll, hasPendingBindings and setLifecycleOwner all extend to the child so both
 * bindings stay in step.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syletia.chat.BindingFields;
import com.syletia.chat.ChatLayouts;
import com.syletia.chat.database.PagedConversationModel;
import com.syletia.chat.utils.ChatBindingAdaptersKt;

import kotlin.jvm.functions.Function0;

public class PagedConversationBindingImpl extends PagedConversationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, titleView at 1 and the included item at 2; the include is
        // declared under slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"chat_my_conversation_item"}, new int[] {2}, new int[] {ChatLayouts.chat_my_conversation_item});
        sViewsWithIds = null;
    }
    private final LinearLayout conversationContainer;
    /**
     * Binding for the included item; setContainedBinding routes its rebind requests through this
     * binding.
     */
    private final ConversationBinding2 chatItemBinding;
    /**
     * Bits: 0x1 model, 0x2 enabled provider, 0x4 click callback, 0x8 position, 0x10 long-click
     * callback, 0x20 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public PagedConversationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the child also counts, since executeBindings runs both.
        if (chatItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask in executeBindings, so it alone re-applies all five values;
            // the child is invalidated too.
            mDirtyFlags = 0x20L;
        }
        chatItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child observes LiveData with the same owner as this binding.
        chatItemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object button, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }
    @Override
    public void setConversationModel(PagedConversationModel ConversationModel) {
        // Every setter stores the value, marks it dirty under the lock, notifies, and then calls
        // requestRebind, so the new value is in place before a pass reads it.
        this.conversationModel = ConversationModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingFields.conversationModel);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingFields.position);
        super.requestRebind();
    }

    @Override
    public void setEnabledProvider(Function0<Boolean> enabledProvider) {
        this.enabledProvider = enabledProvider;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingFields.enabledProvider);
        super.requestRebind();
    }

    @Override
    public void setClickCallback(Function0 clickCallback) {
        this.clickCallback = clickCallback;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingFields.clickCallback);
        super.requestRebind();
    }

    @Override
    public void setLongClickCallback(Function0 longClickCallback) {
        this.longClickCallback = longClickCallback;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingFields.longClickCallback);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Routes each known variable id to its setter; an unknown id returns false and changes
        // nothing. A value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BindingFields.conversationModel == variableId) {
            setConversationModel((PagedConversationModel) variable);
        }
        else if (BindingFields.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BindingFields.enabledProvider == variableId) {
            setEnabledProvider((Function0) variable);
        }
        else if (BindingFields.clickCallback == variableId) {
            setClickCallback((Function0) variable);
        }
        else if (BindingFields.longClickCallback == variableId) {
            setLongClickCallback((Function0) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PagedConversationModel conversationModel = this.conversationModel;
        Function0<Boolean> enabledProvider = this.enabledProvider;
        Function0 clickCallback = this.clickCallback;
        Integer position_1 = this.position;
        Function0 longClickCallback = this.longClickCallback;
        // Each mask pairs a variable's bit with 0x20. For example, a new click callback sets 0x4,
        // so 0x24 & mask is nonzero and only setOnDismissClick is run again.
        long conversationModelDirty = 0x21L & dirtyFlags;
        long enabledProviderDirty = 0x22L & dirtyFlags;
        long clickCallbackDirty = 0x24L & dirtyFlags;
        long longClickCallbackDirty = dirtyFlags & 0x30L;

        if ((0x28L & dirtyFlags) != 0L) {
            ChatBindingAdaptersKt.bindPosition(this.titleView, position_1);
        }
        if (conversationModelDirty != 0L) {
            // Mapping to the child: model goes to setModel, clickCallback to setOnDismissClick,
            // enabledProvider to setVisibilityProvider and longClickCallback to setOnRetryClick.
            this.chatItemBinding.setModel(conversationModel);
        }
        if (clickCallbackDirty != 0L) {
            this.chatItemBinding.setOnDismissClick(clickCallback);
        }
        if (enabledProviderDirty != 0L) {
            this.chatItemBinding.setVisibilityProvider(enabledProvider);
        }
        if (longClickCallbackDirty != 0L) {
            this.chatItemBinding.setOnRetryClick(longClickCallback);
        }
        // Runs the child's pending bindings now, so the values just set reach its views in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.chatItemBinding);
    }

    private PagedConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.titleView.setTag(null);
        this.conversationContainer = (LinearLayout) bindings[0];
        this.conversationContainer.setTag(null);
        this.chatItemBinding = (ConversationBinding2) bindings[2];
        // Registers the include as a child binding before invalidateAll, which then invalidates it
        // as well.
        setContainedBinding(chatItemBinding);
        setRootTag(root);
        invalidateAll();
    }

}
