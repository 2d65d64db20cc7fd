/*
 * Error response wrapper: the ChatError sits under an error key.
 */
package com.syletia.chat.network.newchat

import com.syletia.chat.network.newchat.model.ChatError
import kotlinx.serialization.Serializable

@Serializable
data class Envelope(
    val error: ChatError,
)
