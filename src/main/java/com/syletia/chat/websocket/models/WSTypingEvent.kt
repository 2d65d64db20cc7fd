package com.syletia.chat.websocket.models

import com.norravia.common.datetime.OffsetDateTimeSerializer
import com.syletia.chat.websocket.listeners.WSTypingListener
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The respondent started or stopped typing; type is set from the frame's type.
 */
@Serializable
data class WSTypingEvent(
    @SerialName("conversation_id")
    val conversationId: String,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val time: OffsetDateTime = OffsetDateTime.now(),
    @Transient
    val type: WSTypingListener.TypingEventType = WSTypingListener.TypingEventType.Stop,
)
