package com.syletia.chat.form

import com.syletia.chat.databinding.ChatFormLightBinding

class ChatFormLightBindingConfigurator(private val fragment: ChatFormFragment) : Function1<ChatFormLightBinding?, Unit> {
    fun configure(binding2: ChatFormLightBinding) {
        // The view model is read from the fragment when configure runs, not when this object is
        // built.
        binding2.viewModel = fragment.getViewModel()
        binding2.cancelListener = ChatFormLightBindingAttachClick(fragment)
        binding2.retryListener = ChatFormLightBindingSendClick(fragment)
    }

    override fun invoke(p1: ChatFormLightBinding?) {
        // Invoking with a null binding throws NullPointerException.
        configure(p1!!)
    }
}
