/*
 * Abstract binding for the chat_container layout, whose one exposed view, container, is fixed in
 * the constructor. The static inflate methods are how callers get an instance. The three-argument
 * form supplies DataBindingUtil's default component, and both go through inflateInternal, which
 * creates the concrete binding for this layout.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;

public abstract class ChatContainerBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected ChatContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , LinearLayout container
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public static ChatContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return (ChatContainerBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.chat_container, root, attachToRoot, component);
  }
}
