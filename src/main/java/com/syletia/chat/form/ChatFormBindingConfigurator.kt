/*
 * Gives an inflated ChatFormBinding its view model and two click callbacks, each of which forwards
 * to a fragment method.
 */
package com.syletia.chat.form

import com.syletia.chat.databinding.ChatFormBinding

class ChatFormBindingConfigurator(private val fragment: ChatFormFragment) : Function1<ChatFormBinding?, Unit> {
    fun configure(binding: ChatFormBinding) {
        binding.viewModel = fragment.getViewModel()
        // onBackClick is bound to the fragment's attach handler, and onSendClick is bound to its
        // send handler.
        binding.onBackClick = ChatFormBindingAttachClick(fragment)
        binding.onSendClick = ChatFormBindingSendClick(fragment)
    }

    override fun invoke(binding: ChatFormBinding?) {
        // A null binding throws a NullPointerException here, so callers must pass the inflated
        // binding.
        configure(binding!!)
    }
}
