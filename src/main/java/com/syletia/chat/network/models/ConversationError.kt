package com.syletia.chat.network.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The error of a chat REST call: what the server sent in "error", or the exception that stopped the
 * call (cause, never serialized).
 */
@Serializable
data class ConversationError(
    val message: String? = null,
    val status: Int? = null,
    val title: String? = null,
    val detail: String? = null,
    val errors: Map<String, String>? = null,
    @Transient
    val cause: Throwable? = null,
)
