/*
 * Holds an attachment's model with its raw bytes, optional name and URL.
 */
package com.syletia.chat.attachments

internal class AttachmentPayload(
    val attachmentModel: AttachmentModel,
    val data: ByteArray,
    val name: String?,
    val url: String?
)
