/*
 * Resends a stored undelivered message. It removes the message from the loaded conversation's
 * list, shows it again in the Sending state, and then sends it.
 */
package com.syletia.chat.conversation

import com.syletia.chat.database.toMessageModel
import com.syletia.chat.network.models.ConversationMessage

internal suspend fun ConversationViewModel.resendUndeliveredMessage(conversationId: String, message: ConversationMessage) {
    val undeliveredMessageEntry = undeliveredMessageDao.get(conversationId, message.id)
    // Does nothing when no stored entry matches these conversation and message ids.
    undeliveredMessageEntry?.let { undeliveredMessage ->
        conversationLiveData.value?.let {
            it.messages = it.messages - message
        }
        messagesLiveData.postValue(undeliveredMessage.toMessageModel(ConversationMessage.State.Sending))
        sendUndeliveredMessage(undeliveredMessage)
    }
}
