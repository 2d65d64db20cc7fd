/*
 * Abstract binding with no view fields that declares two variables, a ChatConversationsViewModel
 * and a map from string keys to no-argument Unit callbacks, and leaves storing and applying them
 * to a subclass.
 */
package com.syletia.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ChatConversationsBinding2 extends ViewDataBinding {
  protected ChatConversationsViewModel viewModel;
  protected Map<String, Function0<Unit>> callbacks;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots a subclass will register.
   */
  protected ChatConversationsBinding2(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(ChatConversationsViewModel viewModel);

  public abstract void setCallbacks(Map<String, Function0<Unit>> callbacks);
}
