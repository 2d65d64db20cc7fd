/*
 * Abstract binding for the conversations list layout that holds two layout variables: a map of
 * named no-argument callbacks and the list view model. Subclasses implement the setters so that
 * setting either one schedules a rebind.
 */
package com.syletia.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel;

import java.util.Map;

public abstract class ChatConversationsBinding3 extends ViewDataBinding {
    protected Map<String, kotlin.jvm.functions.Function0<kotlin.Unit>> actions;
    protected ChatConversationsViewModel viewModel;

    protected ChatConversationsBinding3(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    
    public abstract void setActions(Map<String, kotlin.jvm.functions.Function0<kotlin.Unit>> actions);
    public abstract void setViewModel(ChatConversationsViewModel viewModel);
}
