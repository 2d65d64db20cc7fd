/*
 * Marks a conversation status as removed and sets its info message to the removal text.
 */
package com.syletia.chat.conversation

import com.syletia.chat.ChatStrings

internal object ConversationRemovedStatusUpdate {
    fun applyState(it: ConversationViewModel.ConversationStatus) {
        it.infoMessage = ChatStrings.conversationRemovedMessage
        it.removed = true
    }
}
