/*
 * Sends a chat message through NewChatService and converts the response into an ApiResult of
 * ConversationMessage. The sealed MessageRequest decides which sendMessage overload is used. One
 * overload carries the id and context inside the message body. The other addresses an existing
 * conversation by id and sends only the details.
 */
package com.syletia.chat.network.newchat.usecase

import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.MessageDetails
import com.syletia.chat.network.newchat.ApiResult
import com.syletia.chat.network.newchat.NewChatService
import com.syletia.chat.network.newchat.model.ChatNewMessage
import com.syletia.chat.network.newchat.toChatResult

open class ChatMessageUseCase internal constructor(private val service: NewChatService) {

    /**
     * contextId defaults to null, and only SendById passes one through.
     */
    sealed class MessageRequest(val messageDetails: MessageDetails, val contextId: String? = null) {
        class SendById(val id: Long, messageDetails: MessageDetails, contextId: String?) :
            MessageRequest(messageDetails, contextId)
        class SendToConversation(val conversationId: String, messageDetails: MessageDetails) :
            MessageRequest(messageDetails)
    }

    open suspend fun send(request: MessageRequest): ApiResult<ConversationMessage> {

        // For example, SendById with id 42 builds ChatNewMessage(details, contextId, 42).
        // SendToConversation instead passes its conversation id as a separate first argument.
        val response = when (request) {
            is MessageRequest.SendById -> service.sendMessage(
                ChatNewMessage(request.messageDetails, request.contextId, request.id)
            )
            is MessageRequest.SendToConversation -> service.sendMessage(
                request.conversationId,
                ChatNewMessage(request.messageDetails)
            )
        }

        return response.toChatResult()
    }
}
