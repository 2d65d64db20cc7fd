/*
 * Lets the fragment's onSendClick be passed as a no-argument callback for the light form layout.
 */
package com.syletia.chat.form

class ChatFormLightBindingSendClick(private val fragment: ChatFormFragment) : Function0<Unit> {
    fun onSendClick() {
        fragment.onSendClick()
    }

    override fun invoke() {
        onSendClick()
    }
}
