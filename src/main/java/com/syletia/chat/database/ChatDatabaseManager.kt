/*
 * Holds the four chat DAOs so they can be wiped together: the my, buying and selling conversation
 * tables and the undelivered messages.
 */
package com.syletia.chat.database

internal class ChatDatabaseManager(
    private val myConversationsDao: MyConversationsDao,
    private val chatBuyingConversationsDao: ChatBuyingConversationsDao,
    private val chatSellingConversationsDao: ChatSellingConversationsDao,
    private val undeliveredMessagesDao: UndeliveredMessagesDao
) {

    /**
     * The four deletes run one after another with no transaction, so a throw partway leaves later
     * tables uncleared.
     */
    fun clearAll() {
        myConversationsDao.deleteAll()
        chatBuyingConversationsDao.deleteAll()
        chatSellingConversationsDao.deleteAll()
        undeliveredMessagesDao.deleteAll()
    }
}
