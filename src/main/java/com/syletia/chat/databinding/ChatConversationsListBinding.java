/*
 * Abstract binding with no view fields. Like ChatConversationsBinding2, it declares a
 * ChatConversationsViewModel variable and a string-keyed map of no-argument Unit callbacks, and
 * leaves storing and applying them to a subclass.
 */
package com.syletia.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ChatConversationsListBinding extends ViewDataBinding {
  protected ChatConversationsViewModel viewModel;
  protected Map<String, Function0<Unit>> callbacks;

  protected ChatConversationsListBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(ChatConversationsViewModel viewModel);

  public abstract void setCallbacks(Map<String, Function0<Unit>> callbacks);
}
