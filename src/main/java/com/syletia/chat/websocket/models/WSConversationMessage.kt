package com.syletia.chat.websocket.models

import com.syletia.chat.network.models.ConversationMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A message that reached one of the user's conversations.
 */
@Serializable
data class WSConversationMessage(
    @SerialName("conversation_id")
    val conversationId: String,
    val message: ConversationMessage? = null,
)
