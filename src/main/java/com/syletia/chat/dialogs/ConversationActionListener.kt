/*
 * Declares a single no-argument callback, onAction, for implementers.
 */
package com.syletia.chat.dialogs

interface ConversationActionListener {
    fun onAction()
}
