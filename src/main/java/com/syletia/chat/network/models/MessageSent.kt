package com.syletia.chat.network.models

import kotlinx.serialization.Serializable

/**
 * The answer to a sent message: the message as stored, with its conversation id.
 */
@Serializable
data class MessageSent(
    val data: ConversationMessage,
) {
    val conversationId: String?
        get() = data.conversationId
}
