/*
 * Abstract binding for the chat_paged_conversation layout. It exposes titleView and declares five
 * variables for a subclass to store and apply: a PagedConversationModel, a nullable Integer
 * position, a Boolean provider and two no-argument callbacks. Instances come from inflate, which
 * passes the layout id to inflateInternal and, in the three-argument form, uses DataBindingUtil's
 * default component.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;
import com.syletia.chat.database.PagedConversationModel;

import kotlin.jvm.functions.Function0;

public abstract class PagedConversationBinding extends ViewDataBinding {
  protected PagedConversationModel conversationModel;
  protected Integer position;
  protected Function0<Boolean> enabledProvider;
  protected Function0 clickCallback;
  protected Function0 longClickCallback;

  public final TextView titleView;

  protected PagedConversationBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView titleView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public static PagedConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagedConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return (PagedConversationBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.chat_paged_conversation, root, attachToRoot, component);
  }

  public abstract void setConversationModel(PagedConversationModel conversationModel);

  /**
   * Boxed, so null can be passed; the subclass forwards it unchanged to bindPosition for
   * titleView.
   */
  public abstract void setPosition(Integer position);

  public abstract void setEnabledProvider(Function0<Boolean> enabledProvider);

  public abstract void setClickCallback(Function0 clickCallback);

  public abstract void setLongClickCallback(Function0 longClickCallback);
}
