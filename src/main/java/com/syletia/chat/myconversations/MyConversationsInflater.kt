package com.syletia.chat.myconversations

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syletia.chat.databinding.FragmentMyConversationsBinding

internal object MyConversationsInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentMyConversationsBinding> {
    fun inflate(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentMyConversationsBinding =
        FragmentMyConversationsBinding.inflate(p1, p2, p3)

    /**
     * p3 attaches the inflated root to p2, but a null p2 leaves it detached whatever p3 says.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentMyConversationsBinding =
        inflate(p1, p2, p3)
}
