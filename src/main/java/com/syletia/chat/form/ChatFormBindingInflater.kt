package com.syletia.chat.form

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syletia.chat.databinding.ChatFormBinding

/**
 * A stateless singleton matching ChatFormBinding.inflate, so it can be passed as a binding
 * factory.
 */
object ChatFormBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ChatFormBinding> {
    fun inflate3(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ChatFormBinding = ChatFormBinding.inflate(p1, p2, p3)

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ChatFormBinding = inflate3(p1, p2, p3)
}
