/*
 * Room database base class that exposes the conversation DAO the clearing worker uses.
 */
package com.syletia.chat.database

import androidx.room.RoomDatabase

abstract class MyConversationsDb : RoomDatabase() {
    abstract fun conversationDao(): MyConversationsDao

    companion object
}
