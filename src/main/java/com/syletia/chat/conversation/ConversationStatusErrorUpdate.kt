/*
 * Sets a status's info message to the given error, or the generic error text when null.
 */
package com.syletia.chat.conversation

import com.syletia.chat.ChatStrings

internal class ConversationStatusErrorUpdate(private val errorMessage: Any?) {
    fun applyState(it: ConversationViewModel.ConversationStatus) {
        it.infoMessage = errorMessage ?: ChatStrings.genericErrorMessage
    }
}
