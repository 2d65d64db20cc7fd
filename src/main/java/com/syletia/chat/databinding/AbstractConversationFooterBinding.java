/*
 * Declares the typed view holder for the listitem_my_message_error layout and the static ways to
 * inflate it. Both inflate methods end in ViewDataBinding.inflateInternal, which builds the
 * binding generated for that layout, and the result is cast to this type. The four captured views
 * are then reached as public fields.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;

/**
 * Base binding for the error footer of the conversation list: an image, a text and the retry
 * button inside one container. The layout declares no variables.
 */
public abstract class AbstractConversationFooterBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ImageView footerImage;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView footerText;

    /**
     * Stores each view once. The view arguments come from the subclass that mapped the layout, and
     * ViewDataBinding sizes its table of observed fields by localFieldCount.
     */
    protected AbstractConversationFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton, ImageView footerImage, RelativeLayout container, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.footerImage = footerImage;
        this.container = container;
        this.footerText = footerText;
    }

    @Deprecated
    public static AbstractConversationFooterBinding inflateInternal(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If the binding generated for this layout is not a subclass of this type, the cast throws
        // ClassCastException.
        return (AbstractConversationFooterBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.listitem_my_message_error, root, attachToRoot, component);
    }

    @NonNull
    public static AbstractConversationFooterBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the component set through DataBindingUtil.setDefaultComponent, which is null when
        // none was set.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
