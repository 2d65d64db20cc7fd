package com.syletia.chat.network.models

import com.norravia.common.datetime.OffsetDateTimeSerializer
import android.os.Parcelable
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.parcelize.Parcelize

/**
 * One message of a conversation. state is local only: messages from the server are delivered,
 * messages still on their way are sending or undelivered.
 */
@Parcelize
@Serializable
data class ConversationMessage(
    val id: String? = null,
    @SerialName("conversation_id")
    val conversationId: String? = null,
    @SerialName("user_id")
    val userId: String? = null,
    val text: String = "",
    @SerialName("created_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val createdAt: OffsetDateTime = OffsetDateTime.now(),
    @SerialName("read_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val readAt: OffsetDateTime? = null,
    val type: String? = null,
    val attachments: List<ConversationAttachment>? = null,
    @Transient
    var state: State = State.Delivered,
) : Parcelable {
    enum class State {
        Sending,
        Delivered,
        Undelivered
    }
}
