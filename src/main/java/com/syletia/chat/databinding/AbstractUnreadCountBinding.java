/*
 * Declares the typed holder for chat_my_conversation_label_item: a FrameLayout, its TextView and a
 * nullable Integer variable. The three-argument inflate forwards the default component to the
 * four-argument one, which inflates the layout and casts the generated binding to this type.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;

/**
 * Base binding for the chat_my_conversation_label_item layout: a section label of the
 * conversations list, whose text is the string resource in count.
 */
public abstract class AbstractUnreadCountBinding extends ViewDataBinding {
  public final FrameLayout container;
  public final TextView labelText;

  /**
   * Null until the subclass's setCount writes it. getCount returns it unchanged.
   */
  @Nullable
  protected Integer mCount;

  protected AbstractUnreadCountBinding(Object _bindingComponent, View _root, int _localFieldCount
    , FrameLayout container, TextView labelText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.labelText = labelText;
  }

  /**
   * The value may be null, so an implementation has to check it before unboxing it to an int
   * resource id.
   */
  public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return mCount;
  }

  public static AbstractUnreadCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractUnreadCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return (AbstractUnreadCountBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.chat_my_conversation_label_item, root, attachToRoot, component);
  }
}
