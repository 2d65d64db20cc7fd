package com.syletia.chat.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The other side of a conversation.
 */
@Serializable
data class Respondent(
    val id: String,
    val name: String? = null,
    @SerialName("is_online")
    var isOnline: Boolean = false,
    @SerialName("is_blocked")
    val isBlocked: Boolean = false,
)
