/*
 * Fills one inbox row from a PagedConversationModel, the only variable it accepts. setModel stores
 * the model, sets bit 0x1 and requests a rebind. executeBindings snapshots and clears the dirty
 * bits under the lock. When the model bit or the full-invalidation bit is set, it rewrites the
 * three texts, the title weight and the badge's selected state in one pass.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.BindingFields;
import com.syletia.chat.ChatIds;
import com.syletia.chat.database.PagedConversationModel;

/**
 * Binds a row of the classic inbox (listitem_my_message): ad title, respondent and last message,
 * bold while unread; the badge shows whether the conversation is observed.
 */
public class ConversationItemBinding extends AbstractConversationItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four ids fill slots 1 to 4 of the bindings array. Slot 0 is the root row, so mapBindings
     * is told there are 5 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatIds.conversation_observe_icon, 1);
        sViewsWithIds.put(ChatIds.tvAdTitle, 2);
        sViewsWithIds.put(ChatIds.conversation_respondent, 3);
        sViewsWithIds.put(ChatIds.conversation_last_message, 4);
    }

    /**
     * Kept in this class because the base class exposes only the row and the badge.
     */
    private final TextView titleView;
    private final TextView respondentView;
    private final TextView messageView;
    /** Bits: 0x1 model, 0x2 full invalidation. */
    private long mDirtyFlags = -1L;

    public ConversationItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ConversationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[0]);
        // Removes the layout's marker tag from the root before setRootTag attaches this binding to
        // it.
        this.itemLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.respondentView = (TextView) bindings[3];
        this.messageView = (TextView) bindings[4];
        setRootTag(root);
        // Leaves only bit 0x2 set, which the 0x3 mask in executeBindings accepts, so the first
        // pass fills the row with null texts even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BindingFields.conversationModel == variableId) {
            setModel((PagedConversationModel) variable);
            return true;
        }
        return false;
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
        if ((dirtyFlags & 0x3L) != 0) {
            PagedConversationModel model = this.mModel;
            // An unread count of 2 gives a bold title; 0 or a null model gives a normal one.
            // Passing a null typeface with a style makes Android use its default family in that
            // style.
            boolean unread = model != null && model.getUnreadCount() > 0;
            this.titleView.setText(model != null ? model.getAd().getTitle() : null);
            this.respondentView.setText(model != null ? model.getRespondent().getName() : null);
            this.messageView.setText(model != null && model.getLastMessage() != null ? model.getLastMessage().getText() : null);
            this.titleView.setTypeface(null, unread ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            this.badgeView.setSelected(model != null && model.isObserved());
        }
    }
}
