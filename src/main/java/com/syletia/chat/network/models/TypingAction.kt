package com.syletia.chat.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tells the respondent that the user started or stopped typing in a conversation.
 */
@Serializable
data class TypingAction(
    @SerialName("conversation_id")
    val conversationId: String,
    val type: String,
)
