/*
 * Abstract binding for the chat_message_item layout that exposes avatar and icon images plus title
 * and subtitle text views as public final fields. Instances come from inflate, which resolves the
 * concrete class through inflateInternal; the three-argument overload fills in DataBindingUtil's
 * default component.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;

public abstract class ChatMessageBinding2 extends ViewDataBinding {
  public final ImageView avatarView;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  protected ChatMessageBinding2(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView avatarView
    , ImageView iconView
    , LinearLayout containerView
    , TextView titleView
    , TextView subtitleView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public static ChatMessageBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatMessageBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot follows LayoutInflater's rule: when it is true, the inflated view is added to
    // root at once.
    return (ChatMessageBinding2) ViewDataBinding.inflateInternal(inflater, ChatLayouts.chat_message_item, root, attachToRoot, component);
  }
}
