/*
 * Holds the server's answer for an uploaded file: its file id, its name and, when sent, its
 * address.
 */
package com.syletia.chat.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to an uploaded attachment.
 */
@Serializable
data class Attachment(
    val data: Data,
) {
    @Serializable
    data class Data(
        @SerialName("file_id")
        val fileId: String,
        val filename: String,
        val url: String? = null,
    )
}
