/*
 * Models a conversation as the chat API returns it; counters and flags missing from the JSON
 * default to zero and false.
 */
package com.syletia.chat.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A conversation between the user and a respondent about one ad, with its messages.
 */
@Serializable
data class Conversation(
    val id: String,
    val subject: String? = null,
    @SerialName("actor_role")
    val actorRole: String? = null,
    val ad: ConversationAd,
    val respondent: Respondent,
    val messages: List<ConversationMessage> = emptyList(),
    @SerialName("total_messages")
    val totalMessages: Int = 0,
    @SerialName("unread_count")
    val unreadCount: Int = 0,
    @SerialName("is_observed")
    val isObserved: Boolean = false,
    @SerialName("is_archived")
    val isArchived: Boolean = false,
    @SerialName("is_read_only")
    val isReadOnly: Boolean = false,
    @SerialName("has_attachment")
    val hasAttachment: Boolean = false,
    @SerialName("cv_attached")
    val cvAttached: Boolean = false,
) {
    /**
     * Returns the respondent under another name.
     */
    val user: Respondent
        get() = respondent

    /**
     * The final entry in list order, or null when no messages came with the conversation.
     */
    val lastMessage: ConversationMessage?
        get() = messages.lastOrNull()
}
