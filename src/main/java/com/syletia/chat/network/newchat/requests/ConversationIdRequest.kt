/*
 * Request body naming one conversation as conversation_id, for saving or trashing it.
 */
package com.syletia.chat.network.newchat.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConversationIdRequest(
    @SerialName("conversation_id")
    val conversationId: String,
)
