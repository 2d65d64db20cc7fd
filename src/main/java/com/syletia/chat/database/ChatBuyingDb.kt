/*
 * Abstract Room database that exposes the buying conversations DAO.
 */
package com.syletia.chat.database

import androidx.room.RoomDatabase

abstract class ChatBuyingDb : RoomDatabase() {
    abstract fun buyingChatDao(): ChatBuyingConversationsDao

    companion object
}
