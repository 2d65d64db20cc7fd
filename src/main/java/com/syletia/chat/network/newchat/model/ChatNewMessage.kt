package com.syletia.chat.network.newchat.model

import com.syletia.chat.network.models.MessageDetails
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of a message sent through the new chat API; id and contextId are set for the first
 * message about an ad.
 */
@Serializable
class ChatNewMessage private constructor(
    val text: String,
    @SerialName("message_id")
    val messageId: String? = null,
    @SerialName("bucket_id")
    val bucketId: String? = null,
    @SerialName("attach_cv")
    val attachCv: Boolean = false,
    val attachments: List<ChatAttachment>? = null,
    @SerialName("context_id")
    val contextId: String? = null,
    @SerialName("ad_id")
    val id: Long? = null,
) {
    constructor(messageDetails: MessageDetails, contextId: String? = null, id: Long? = null) : this(
        text = messageDetails.text,
        messageId = messageDetails.messageId,
        bucketId = messageDetails.bucketId,
        attachCv = messageDetails.attachCv,
        attachments = messageDetails.attachments,
        contextId = contextId,
        id = id,
    )
}
