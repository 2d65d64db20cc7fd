package com.syletia.chat.network.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A file attached to a message; type is its MIME type.
 */
@Parcelize
@Serializable
data class ConversationAttachment(
    val url: String,
    @SerialName("content_type")
    val type: String? = null,
    @SerialName("filename")
    val name: String? = null,
    @SerialName("file_id")
    val fileId: String? = null,
) : Parcelable {
    val isImage: Boolean
        get() = type?.startsWith("image/") == true
}
