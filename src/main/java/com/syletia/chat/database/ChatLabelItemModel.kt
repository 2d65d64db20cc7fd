/*
 * Serializable wrapper holding a single LabelType, whose constants each carry the string resource
 * for their label text.
 */
package com.syletia.chat.database

import androidx.annotation.StringRes
import com.syletia.chat.ChatStrings
import kotlinx.serialization.Serializable

@Serializable
data class ChatLabelItemModel(
    val labelType: LabelType
) {
    enum class LabelType(@StringRes val labelText: Int) {
        Read(labelText = ChatStrings.readLabel),
        Unread(labelText = ChatStrings.unreadLabel)
    }
}
