package com.syletia.chat.database

import com.syletia.chat.network.models.ConversationAd
import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.Respondent
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A row of the stored conversations list (table PagedConversationModel). isOnline and adImageUrl
 * are filled after the page is fetched; next is the address of the page after the one that held it.
 */
@Serializable
data class PagedConversationModel(
    val id: String,
    val ad: ConversationAd,
    val respondent: Respondent,
    val messages: List<ConversationMessage>,
    val isObserved: Boolean = false,
    val isArchived: Boolean = false,
    val isReadOnly: Boolean = false,
    val unreadCount: Int = 0,
    val hasAttachment: Boolean = false,
    val cvAttached: Boolean = false,
    val timestamp: Long = 0,
    val next: String? = null,
    var isOnline: Boolean = false,
    var adImageUrl: String? = null,
) {
    /**
     * The list the row was fetched for; not stored.
     */
    @Transient
    var chatTag: String? = null

    val user: Respondent
        get() = respondent

    val lastMessage: ConversationMessage?
        get() = messages.lastOrNull()

    /**
     * Starts as whether the row has no unread messages; the list decorator also sets it on the last
     * row of a section. Not stored.
     */
    @Transient
    var isRead: Boolean = unreadCount == 0

    val isBlocked: Boolean
        get() = respondent.isBlocked

    val isDeleted: Boolean
        get() = ad.isDeleted

    /** When the row last changed, as the list compares rows. */
    val lastUpdated: Long
        get() = timestamp
}
