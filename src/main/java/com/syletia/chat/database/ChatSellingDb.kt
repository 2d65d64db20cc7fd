/*
 * Abstract Room database that exposes the selling conversations DAO.
 */
package com.syletia.chat.database

import androidx.room.RoomDatabase

abstract class ChatSellingDb : RoomDatabase() {
    abstract fun sellingChatDao(): ChatSellingConversationsDao

    companion object
}
