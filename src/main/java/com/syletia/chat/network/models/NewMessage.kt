/*
 * Builds the JSON body of a sent message. Because the primary constructor is private, every body
 * is built from a MessageDetails through the secondary constructor.
 */
package com.syletia.chat.network.models

import com.syletia.chat.network.newchat.model.ChatAttachment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of a sent message: to a conversation, or (with adId) the first one about an ad.
 */
@Serializable
class NewMessage private constructor(
    val text: String,
    @SerialName("ad_id")
    val adId: String? = null,
    @SerialName("conversation_id")
    val conversationId: String? = null,
    @SerialName("message_id")
    val messageId: String? = null,
    @SerialName("bucket_id")
    val bucketId: String? = null,
    @SerialName("attach_cv")
    val attachCv: Boolean = false,
    val attachments: List<ChatAttachment>? = null,
) {
    /**
     * The caller picks the target: a conversationId for an existing conversation, or an adId for a
     * new one. The text, ids, CV flag and attachments are taken from the details.
     */
    constructor(message: MessageDetails, conversationId: String? = null, adId: String? = null) : this(
        text = message.text,
        adId = adId,
        conversationId = conversationId,
        messageId = message.messageId,
        bucketId = message.bucketId,
        attachCv = message.attachCv,
        attachments = message.attachments,
    )
}
