package com.syletia.chat.database

import com.syletia.chat.network.models.ConversationAttachment
import com.syletia.chat.network.newchat.model.ChatAttachment

/**
 * Keeps name and drops type. toConversationAttachment keeps type and drops name.
 */
internal fun UndeliveredAttachment.toChatAttachment(): ChatAttachment = ChatAttachment(
    fileUrl = url,
    fileName = name
)

internal fun UndeliveredAttachment.toConversationAttachment(): ConversationAttachment = ConversationAttachment(
    fileUrl = url,
    type = type
)
