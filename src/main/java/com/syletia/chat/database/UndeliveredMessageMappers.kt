package com.syletia.chat.database

import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.MessageDetails

/** Convert a UndeliveredMessageModel back to MessageDetails for sending. */
internal fun UndeliveredMessageModel.toMessageDetails(): MessageDetails = MessageDetails(
    messageId = messageId,
    text = text,
    bucketId = bucketId,
    attachCv = attachCv,
    attachments = attachments?.map { it.toChatAttachment() }
)

/** Convert a UndeliveredMessageModel to ConversationMessage for UI display. */
fun UndeliveredMessageModel.toMessageModel(state: ConversationMessage.State): ConversationMessage =
    ConversationMessage(
        id = id.toString(),
        conversationId = conversationId,
        state = state,
        createdAt = timestamp,
        text = text,
        attachments = attachments?.map { it.toConversationAttachment() }
    )
