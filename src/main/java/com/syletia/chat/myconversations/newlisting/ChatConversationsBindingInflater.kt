package com.syletia.chat.myconversations.newlisting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syletia.chat.databinding.ChatConversationsBinding

internal object ChatConversationsBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, ChatConversationsBinding> {
    /**
     * parent is optional, and attachToParent says whether the inflated root attaches to it.
     */
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatConversationsBinding {
        return ChatConversationsBinding.inflate(inflater, parent, attachToParent);
     }
}
