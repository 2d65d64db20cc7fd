package com.syletia.chat.websocket.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One frame from the chat socket: its type and the payload the listeners for that type decode.
 */
@Serializable
data class WSEvent(
    val type: String,
    val data: JsonElement? = null,
)
