/*
 * Serializable list entry with a primary key defaulting to 0 and three optional models.
 */
package com.syletia.chat.database

import kotlinx.serialization.Serializable

@Serializable
data class ChatListItem(
    val primaryKey: Long = 0,
    val pagedModel: PagedConversationModel? = null,
    val imageModel: ChatImageItemModel? = null,
    val labelModel: ChatLabelItemModel? = null,
)
