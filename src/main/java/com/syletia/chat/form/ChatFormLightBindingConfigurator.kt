/*
 * Gives an inflated ChatFormLightBinding the fragment's view model and two listeners that forward
 * to the fragment.
 */
package com.syletia.chat.form

import com.syletia.chat.databinding.ChatFormLightBinding

class ChatFormLightBindingConfigurator(private val fragment: ChatFormFragment) : Function1<ChatFormLightBinding?, Unit> {
    fun configure(binding: ChatFormLightBinding) {
        binding.viewModel = fragment.getViewModel()
        // cancelListener goes to the fragment's attach handler and retryListener goes to its send
        // handler.
        binding.cancelListener = ChatFormLightBindingAttachClick(fragment)
        binding.retryListener = ChatFormLightBindingSendClick(fragment)
    }

    override fun invoke(binding: ChatFormLightBinding?) {
        // Passing null throws a NullPointerException, so callers must pass the inflated binding.
        configure(binding!!)
    }
}
