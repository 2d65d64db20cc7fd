package com.syletia.chat.network.newchat.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The error of a new chat call: what the server sent, or the exception that stopped the call
 * (cause, never serialized).
 */
@Serializable
data class ChatError(
    val message: String? = null,
    val status: Int? = null,
    val detail: String? = null,
    val errors: List<FieldError>? = null,
    @Transient
    val cause: Throwable? = null,
) {
    @Serializable
    data class FieldError(
        val name: String,
        val message: String,
    )
}
