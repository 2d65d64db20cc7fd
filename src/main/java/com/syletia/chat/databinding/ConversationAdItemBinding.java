/*
 * Fills one conversation row from a PagedConversationModel and three Kotlin callbacks. The view
 * fields and the variables live in ConversationBinding2. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and rewrites only the parts whose bit, or the full-invalidation bit, is set.
 * Views are located once in the constructor through the id table, and no observable fields are
 * tracked.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.BindingFields;
import com.syletia.chat.ChatIds;
import com.syletia.chat.database.PagedConversationModel;
import com.syletia.chat.utils.ChatBindingAdaptersKt;

import kotlin.jvm.functions.Function0;

/**
 * Binds a row of the conversations list (chat_my_conversation_item): ad image and title, the
 * respondent, the last message and the unread count. A row click runs onDismissClick, a long click
 * asks visibilityProvider, and the observe icon runs onRetryClick.
 */
public class ConversationAdItemBinding extends ConversationBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 is the root, which has no
     * entry here, and the table fills slots 1 to 9, matching the count of 10 given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatIds.conversation_ad_image, 1);
        sViewsWithIds.put(ChatIds.conversation_observe_icon, 2);
        sViewsWithIds.put(ChatIds.conversation_attachment_icon, 3);
        sViewsWithIds.put(ChatIds.conversation_online_icon, 4);
        sViewsWithIds.put(ChatIds.conversation_divider, 5);
        sViewsWithIds.put(ChatIds.tvAdTitle, 6);
        sViewsWithIds.put(ChatIds.conversation_respondent, 7);
        sViewsWithIds.put(ChatIds.conversation_last_message, 8);
        sViewsWithIds.put(ChatIds.conversation_unread_count, 9);
    }

    /** Bits: 0x1 model, 0x2 retry click, 0x4 long click, 0x8 row click, 0x10 full invalidation. */
    private long mDirtyFlags = -1L;

    public ConversationAdItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ConversationAdItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot order of the id table. Because localFieldCount is 0, no
        // observable field is ever registered, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4]
                , (ConstraintLayout) bindings[0], (View) bindings[5], (TextView) bindings[6], (TextView) bindings[7]
                , (TextView) bindings[8], (TextView) bindings[9]);
        // Drops the marker tag the layout put on its root; setRootTag then attaches this binding
        // to the root view.
        this.container.setTag(null);
        setRootTag(root);
        // Sets only the full-invalidation bit, which every block of executeBindings tests, so the
        // first pass writes all views and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the one in executeBindings. A setter that runs after the snapshot
        // adds its bit to the cleared field and so gets a later pass.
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
        // The ids route to setters with other names: clickCallback sets onDismissClick,
        // enabledProvider sets visibilityProvider and longClickCallback sets onRetryClick. An
        // unknown id returns false and changes nothing.
        if (BindingFields.conversationModel == variableId) {
            setModel((PagedConversationModel) variable);
        } else if (BindingFields.clickCallback == variableId) {
            setOnDismissClick((Function0) variable);
        } else if (BindingFields.enabledProvider == variableId) {
            setVisibilityProvider((Function0<Boolean>) variable);
        } else if (BindingFields.longClickCallback == variableId) {
            setOnRetryClick((Function0) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(@Nullable PagedConversationModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingFields.conversationModel);
        super.requestRebind();
    }

    @Override
    public void setOnRetryClick(@Nullable Function0 onRetryClick) {
        this.onRetryClick = onRetryClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setVisibilityProvider(@Nullable Function0<Boolean> visibilityProvider) {
        this.visibilityProvider = visibilityProvider;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnDismissClick(@Nullable Function0 onDismissClick) {
        this.onDismissClick = onDismissClick;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PagedConversationModel model = this.mModel;
        final Function0 retryClick = this.onRetryClick;
        final Function0<Boolean> longClick = this.visibilityProvider;
        final Function0 rowClick = this.onDismissClick;

        // Mask 0x11 means the model bit or full invalidation. With an unread count of 3 the
        // counter shows "3" and is visible; with 0 or a null model its text is null and it is
        // GONE.
        if ((dirtyFlags & 0x11L) != 0) {
            String title = model != null ? model.getAd().getTitle() : null;
            String respondent = model != null ? model.getRespondent().getName() : null;
            String lastMessage = model != null && model.getLastMessage() != null ? model.getLastMessage().getText() : null;
            int unread = model != null ? model.getUnreadCount() : 0;
            this.titleText.setText(title);
            this.subtitleText.setText(respondent);
            this.footerText.setText(lastMessage);
            this.counterText.setText(unread > 0 ? String.valueOf(unread) : null);
            this.counterText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Clears the drawable from the previously bound model before the adapter sets the
            // image from the ad image URL. The URL is null when there is no model.
            this.iconOne.setImageDrawable(null);
            ChatBindingAdaptersKt.bindCircularImage(this.iconOne, model != null ? model.getAdImageUrl() : null, null, null);
            this.iconTwo.setSelected(model != null && model.isObserved());
            this.iconThree.setVisibility(model != null && model.getHasAttachment() ? View.VISIBLE : View.GONE);
            this.iconFour.setVisibility(model != null && model.isOnline() ? View.VISIBLE : View.GONE);
        }
        // Each listener block runs on its own bit or on full invalidation. For example, a lone
        // setOnRetryClick leaves only 0x2, so only this block runs. A null callback removes the
        // listener.
        if ((dirtyFlags & 0x12L) != 0) {
            this.iconTwo.setOnClickListener(retryClick == null ? null : v -> retryClick.invoke());
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Boolean.TRUE.equals turns a null or false result from the provider into false, so
            // the long press is not reported as consumed.
            this.container.setOnLongClickListener(longClick == null ? null : v -> Boolean.TRUE.equals(longClick.invoke()));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.container.setOnClickListener(rowClick == null ? null : v -> rowClick.invoke());
        }
    }
}
