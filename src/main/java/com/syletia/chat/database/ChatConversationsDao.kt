/*
 * Declares storage for ChatListItem rows: single and bulk inserts, a flag update per conversation,
 * counts, lookups and a paging source, with updateAll replacing the whole table.
 */
package com.syletia.chat.database

import androidx.paging.DataSource

interface ChatConversationsDao {
    fun insert(item: ChatListItem)

    fun insertAll(items: List<ChatListItem>)

    /**
     * Deleting first means rows missing from newItems do not survive; an empty newItems leaves the
     * table empty.
     */
    fun updateAll(newItems: List<ChatListItem>) {
        deleteAll()
        insertAll(newItems)
    }

    fun deleteAll(): Int

    fun updateConversationFlag(conversationId: String, flag: Boolean)

    fun getPagingSource(): DataSource.Factory<Int, ChatListItem>

    fun getCount(): Int

    fun getAllConversations(): List<PagedConversationModel>

    fun getConversation(id: String): ChatListItem?

    fun removeConversation(conversationId: String)

    fun getAllPaged(): List<PagedConversationModel>

    fun getUnreadCount(): Int

    fun getPendingCount(): Int
}
