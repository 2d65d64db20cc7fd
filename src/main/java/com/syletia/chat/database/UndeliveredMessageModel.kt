/*
 * A serializable outgoing message record with optional attachments, bucket id and message id; its
 * timestamp is encoded with OffsetDateTimeSerializer.
 */
package com.syletia.chat.database

import com.norravia.common.datetime.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

/**
 * toMessageModel uses id.toString() as the display id, so a model left at id 0 shows as "0".
 */
@Serializable
data class UndeliveredMessageModel(
    var id: Long = 0,
    val conversationId: String,
    @Serializable(with = OffsetDateTimeSerializer::class) var timestamp: OffsetDateTime,
    val text: String,
    val messageId: String? = null,
    val attachCv: Boolean,

    val attachments: List<UndeliveredAttachment>? = null,

    val bucketId: String? = null
)
