/*
 * Lets the fragment's onAttachClick be passed wherever a no-argument callback is expected.
 */
package com.syletia.chat.form

class ChatFormBindingAttachClick(private val fragment: ChatFormFragment) : Function0<Unit> {
    fun onAttachClick() {
        fragment.onAttachClick()
    }

    override fun invoke() {
        onAttachClick()
    }
}
