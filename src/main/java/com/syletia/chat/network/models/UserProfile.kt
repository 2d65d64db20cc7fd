package com.syletia.chat.network.models

import kotlinx.serialization.SerialName
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

/**
 * A user as the chat shows them: name and whether they are online now.
 */
@Serializable
data class UserProfile(
    val id: String,
    val name: String? = null,
    @SerialName("is_online")
    val isOnline: Boolean = false,
    @SerialName("last_seen")
    val lastSeen: String? = null,
) {
    /** When the user was last seen, null when unknown or not a date-time. */
    val lastSeenDate: OffsetDateTime?
        get() = lastSeen?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() }

    /** The same id under the name the message list reads. */
    val userId: String get() = id
}
