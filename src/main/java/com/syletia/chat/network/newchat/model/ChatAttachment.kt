/*
 * Attachment model whose JSON form is handled by a nested API model, so fileId travels under the
 * key file_id. The custom serializer copies both fields between ChatAttachment and
 * ChatAttachmentApiModel in each direction. It reuses the API model's descriptor, so both classes
 * describe the same encoded shape.
 */
package com.syletia.chat.network.newchat.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ChatAttachment.ChatAttachmentSerializer::class)
data class ChatAttachment(
    val filename: String,
    val fileId: String,
) {
    // Reads and writes attachments in the API's field layout via ChatAttachmentApiModel.
    class ChatAttachmentSerializer : KSerializer<ChatAttachment> {
        override val descriptor: SerialDescriptor = ChatAttachmentApiModel.serializer().descriptor
        override fun deserialize(decoder: Decoder): ChatAttachment {
            // Decoding goes through the API model, so a missing filename or file_id fails there
            // before any ChatAttachment is built.
            val model = ChatAttachmentApiModel.serializer().deserialize(decoder)
            return ChatAttachment(
                filename = model.filename,
                fileId = model.fileId
            )
        }

        override fun serialize(encoder: Encoder, value: ChatAttachment) {
            ChatAttachmentApiModel.serializer().serialize(
                encoder = encoder,
                value = ChatAttachmentApiModel(
                    filename = value.filename,
                    fileId = value.fileId
                )
            )
        }
    }
    /**
     * The encoded form looks like {"filename":"a.png","file_id":"x1"}.
     */
    @Serializable
    data class ChatAttachmentApiModel(
        val filename : String,
        @SerialName("file_id")
        val fileId : String
    )
}
