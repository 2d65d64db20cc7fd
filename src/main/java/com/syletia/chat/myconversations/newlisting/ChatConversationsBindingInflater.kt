package com.syletia.chat.myconversations.newlisting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syletia.chat.databinding.ChatConversationsBinding

internal object ChatConversationsBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, ChatConversationsBinding> {
    /**
     * p2 is the optional parent, and p3 says whether the inflated root attaches to it.
     */
    override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ChatConversationsBinding {
        return ChatConversationsBinding.inflate(p1, p2, p3);
     }
}
