package com.syletia.chat.form

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syletia.chat.databinding.ChatFormLightBinding

/**
 * A stateless singleton matching the inflate(inflater, parent, attachToParent) signature, so it
 * can be passed as a binding factory.
 */
object ChatFormLightBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ChatFormLightBinding> {
    fun inflate2(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ChatFormLightBinding = ChatFormLightBinding.inflate(p1, p2, p3)

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ChatFormLightBinding = inflate2(p1, p2, p3)
}
