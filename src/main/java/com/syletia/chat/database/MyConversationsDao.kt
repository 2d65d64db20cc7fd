/*
 * Declares storage for PagedConversationModel rows and for next-page URLs. insertNextPageUrl saves
 * a NextPageUrlModel, and getNextPageUrl reads one back by page id, with page 0 as the default.
 */
package com.syletia.chat.database

import androidx.paging.DataSource

interface MyConversationsDao {

    fun insert(item: PagedConversationModel)

    fun insertAll(items: List<PagedConversationModel>)

    /**
     * Unlike ChatConversationsDao.deleteAll, returns no count.
     */
    fun deleteAll()

    fun updateConversationFlag(conversationId: String, flag: Boolean)

    fun getPagingSource(): DataSource.Factory<Int, PagedConversationModel>

    fun getCount(): Int

    fun insertNextPageUrl(nextPageUrl: NextPageUrlModel)

    fun getNextPageUrl(pageId: Int = 0): String?

    fun updateConversationState(conversationId: String, flag: Boolean)

    fun getConversation(id: String): PagedConversationModel?

    fun removeConversation(conversationId: String)
}
