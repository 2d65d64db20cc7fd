/*
 * Wraps the generated ChatFormLightBinding.inflate as a three-argument function object that can
 * serve as a binding factory. Being an object, it is one instance shared by all callers.
 */
package com.syletia.chat.form

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syletia.chat.databinding.ChatFormLightBinding

object ChatFormLightBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ChatFormLightBinding> {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatFormLightBinding = ChatFormLightBinding.inflate(inflater, parent, attachToParent)

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatFormLightBinding = inflate(inflater, parent, attachToParent)
}
