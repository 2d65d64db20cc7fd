/*
 * Abstract base binding for the conversation list item layout. It keeps final references to ten
 * views and protected fields for four variables: a PagedConversationModel, two click callbacks and
 * a Boolean supplier. A generated subclass implements the setters and the binding logic, and the
 * static inflate methods create that subclass from the layout.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;
import com.syletia.chat.database.PagedConversationModel;

import kotlin.jvm.functions.Function0;

public abstract class ConversationBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView counterText;
    /**
     * These fields hold the last values passed to the setters. They are protected so the
     * implementing subclass can read them while binding.
     */
    protected PagedConversationModel mModel;
    /**
     * The two click callbacks use the raw Function0 type, so their result type is not checked.
     */
    protected Function0 onRetryClick;
    protected Function0 onDismissClick;
    protected Function0<Boolean> visibilityProvider;

    /**
     * The local field count is passed through to ViewDataBinding and is decided by the subclass
     * that calls this constructor.
     */
    protected ConversationBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour
        , ConstraintLayout container, View divider, TextView titleText, TextView subtitleText
        , TextView footerText, TextView counterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.counterText = counterText;
    }
    public abstract void setModel(@Nullable PagedConversationModel model);
    public abstract void setOnRetryClick(@Nullable Function0 onRetryClick);
    public abstract void setVisibilityProvider(@Nullable Function0<Boolean> visibilityProvider);
    public abstract void setOnDismissClick(@Nullable Function0 onDismissClick);

    @Deprecated
    public static ConversationBinding2 inflateInternal(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the layout's generated binding being a subclass of this type.
        // Otherwise it fails with a ClassCastException.
        return (ConversationBinding2) ViewDataBinding.inflateInternal(inflater, ChatLayouts.chat_my_conversation_item, root, attachToRoot, component);
    }

    @NonNull
    public static ConversationBinding2 inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent that is set process-wide through DataBindingUtil.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
