/*
 * Wraps the generated ChatFormBinding.inflate as a three-argument function object. This lets the
 * object serve as a (LayoutInflater, ViewGroup?, Boolean) binding factory. Because it is an
 * object, a single instance is shared by all callers.
 */
package com.syletia.chat.form

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syletia.chat.databinding.ChatFormBinding

object ChatFormBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ChatFormBinding> {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatFormBinding = ChatFormBinding.inflate(inflater, parent, attachToParent)

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatFormBinding = inflate(inflater, parent, attachToParent)
}
