/*
 * Input for SendMessageUseCase: a message to an existing conversation, or a first message about an
 * ad.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.models.MessageDetails

sealed class SendMessageParameter(val messageDetails: MessageDetails, val contextId: String? = null) {
    /**
     * This case always leaves contextId null.
     */
    class ConversationMessage(val conversationId: String, messageDetails: MessageDetails) :
        SendMessageParameter(messageDetails)

    class NewAdMessage(val adId: String, messageDetails: MessageDetails, contextId: String?) :
        SendMessageParameter(messageDetails, contextId)
}
