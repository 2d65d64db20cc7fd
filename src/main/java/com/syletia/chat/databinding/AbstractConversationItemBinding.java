/*
 * Declares the typed holder for a listitem_my_message row: the row layout, its badge image and a
 * nullable PagedConversationModel variable. inflate passes the default component to
 * inflateInternal, which inflates the layout through ViewDataBinding and casts the result to this
 * type. The subclass supplies setModel.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;
import com.syletia.chat.database.PagedConversationModel;

/**
 * Base binding for a row of the conversation list: the clickable row and its observe badge,
 * filled from the conversation model.
 */
public abstract class AbstractConversationItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final ImageView badgeView;
    /**
     * Set only through setModel; null while the page holding the row is not loaded.
     */
    protected PagedConversationModel mModel;

    /**
     * In this constructor badgeView comes before itemLayout, the reverse of the field order, and
     * subclasses must pass the views in this order.
     */
    protected AbstractConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView badgeView, LinearLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badgeView;
        this.itemLayout = itemLayout;
    }

    /**
     * getModel reads mModel, so an implementation has to write that field for the getter to see
     * the new model.
     */
    public abstract void setModel(@Nullable PagedConversationModel model);

    @Nullable
    public PagedConversationModel getModel() {
        return mModel;
    }

    @Deprecated
    public static AbstractConversationItemBinding inflateInternal(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the binding generated for the inflated layout is not a
        // subclass of this type.
        return (AbstractConversationItemBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.listitem_my_message, root, attachToRoot, component);
    }

    @NonNull
    public static AbstractConversationItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
