package com.syletia.chat.websocket.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The new unread total after a message reached one of the user's conversations.
 */
@Serializable
data class WSCounterMessage(
    @SerialName("total_count")
    val totalCount: Int = 0,
    @SerialName("conversation_id")
    val conversationId: String? = null,
)
