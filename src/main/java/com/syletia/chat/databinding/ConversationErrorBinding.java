/*
 * Abstract binding for the conversation error panel that exposes its container, title, icon,
 * message and retry button. It holds two layout variables: the error model that fills the panel
 * and a no-argument retry callback. The setters are abstract so the subclass can mark each
 * variable dirty and schedule a rebind; the constructor only stores the views passed in.
 */
package com.syletia.chat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syletia.chat.network.models.ConversationError;

public abstract class ConversationErrorBinding extends ViewDataBinding {
    protected kotlin.jvm.functions.Function0<kotlin.Unit> retryAction;
    protected ConversationError error;
    public final FrameLayout container;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView messageText;
    public final Button retryButton;
    
    protected ConversationErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , TextView titleText
        , ImageView iconImage
        , TextView messageText
        , Button retryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.retryButton = retryButton;
    }
    public abstract void setRetryAction(kotlin.jvm.functions.Function0<kotlin.Unit> retryAction);
    public abstract void setError(ConversationError error);
}
