/*
 * Abstract binding for the conversation screen header that exposes the toolbar, avatar, content
 * layout and the name and date texts to callers. It holds three layout variables: a no-argument
 * retry callback, a date formatter and the conversation view model. The setters are abstract so
 * the subclass can mark each variable dirty and request a rebind.
 */
package com.syletia.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.conversation.ConversationViewModel;
import com.syletia.chat.utils.ChatDateFormatter;

public abstract class ConversationActivityBinding2 extends ViewDataBinding {
    /**
     * The subclass's content-layout click handler reads this at click time rather than during a
     * rebind.
     */
    protected kotlin.jvm.functions.Function0<kotlin.Unit> retryAction;
    protected ChatDateFormatter dateFormatter;
    protected ConversationViewModel viewModel;
    public final Toolbar toolbar;
    public final ImageView avatar;
    public final LinearLayout contentLayout;
    public final TextView dateText;
    public final TextView nameText;
    
    protected ConversationActivityBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , ImageView avatar
        , LinearLayout contentLayout
        , LinearLayout errorLayout
        , TextView dateText
        , TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.avatar = avatar;
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.nameText = nameText;
    }
    public abstract void setRetryAction(kotlin.jvm.functions.Function0<kotlin.Unit> retryAction);
    public abstract void setDateFormatter(ChatDateFormatter dateFormatter);
    public abstract void setViewModel(ConversationViewModel viewModel);
}
