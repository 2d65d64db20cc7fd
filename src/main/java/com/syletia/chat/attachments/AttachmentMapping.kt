package com.syletia.chat.attachments

import com.syletia.chat.database.UndeliveredAttachment
import com.syletia.chat.network.newchat.model.ChatAttachment

/**
 * Converts an AttachmentModel into its network or database attachment form; both functions return
 * null unless id and name are set, read once into locals so the check covers the values passed on.
 */
internal fun AttachmentModel.toChatAttachment(): ChatAttachment? {
    val id = id
    val name = name
    return if (id != null && name != null) {
        ChatAttachment(name, id)
    } else {
        null
    }
}

internal fun AttachmentModel.toUndeliveredAttachment(): UndeliveredAttachment? {
    val id = id
    val name = name
    return if (id != null && name != null) {
        UndeliveredAttachment(name, id, uri.toString())
    } else {
        null
    }
}
