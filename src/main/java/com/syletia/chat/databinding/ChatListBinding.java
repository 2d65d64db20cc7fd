/*
 * Abstract binding for the chat_list layout that exposes a cancel button, the conversation
 * ListView and an empty-state view as public final fields set once in the constructor. Callers get
 * an instance through inflate. The three-argument form supplies DataBindingUtil's default
 * component, and both overloads delegate to inflateInternal with the chat_list layout id.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;

public abstract class ChatListBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final ListView conversationList;

  public final View emptyView;

  protected ChatListBinding(Object _bindingComponent, View _root, int _localFieldCount
    , Button cancelButton
    , ListView conversationList
    , TextView emptyText
    , View emptyView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.conversationList = conversationList;
    this.emptyView = emptyView;
  }

  public static ChatListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // The cast succeeds only if the binding created for chat_list is a ChatListBinding; otherwise
    // it throws ClassCastException.
    return (ChatListBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.chat_list, root, attachToRoot, component);
  }
}
