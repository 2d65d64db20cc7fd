package com.syletia.chat.myconversations

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syletia.chat.databinding.FragmentMyConversationsBinding

internal object MyConversationsInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentMyConversationsBinding> {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyConversationsBinding =
        FragmentMyConversationsBinding.inflate(inflater, parent, attachToParent)

    /**
     * attachToParent attaches the inflated root to parent, but a null parent leaves it detached whatever attachToParent says.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyConversationsBinding =
        inflate(inflater, parent, attachToParent)
}
