/*
 * Turns a stored undelivered attachment into a send-request attachment (name and id) or a display
 * attachment (url and type).
 */
package com.syletia.chat.database

import com.syletia.chat.network.models.ConversationAttachment
import com.syletia.chat.network.newchat.model.ChatAttachment

internal fun UndeliveredAttachment.toChatAttachment(): ChatAttachment = ChatAttachment(
    filename = name,
    fileId = id
)

internal fun UndeliveredAttachment.toConversationAttachment(): ConversationAttachment = ConversationAttachment(
    url = url,
    type = type
)
