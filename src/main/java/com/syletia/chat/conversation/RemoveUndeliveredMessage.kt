/*
 * Deletes an undelivered message from local storage and from the loaded conversation's messages,
 * if one is loaded.
 */
package com.syletia.chat.conversation

import com.syletia.chat.network.models.ConversationMessage

internal fun ConversationViewModel.removeUndeliveredMessage(conversationId: String, message: ConversationMessage) {
    undeliveredMessageDao.delete(conversationId, message.id)
    conversationLiveData.value?.let {
        it.messages = it.messages - message
    }
}
