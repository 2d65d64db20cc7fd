package com.syletia.chat.network.models

import com.syletia.chat.network.newchat.model.ChatAttachment
import kotlinx.serialization.Serializable

/**
 * What the user sends: the text, the uploaded files and whether the CV goes along.
 */
@Serializable
data class MessageDetails(
    val messageId: String? = null,
    val text: String,
    val bucketId: String? = null,
    val attachCv: Boolean = false,
    val attachments: List<ChatAttachment>? = null,
)
