/*
 * A Room database base class whose only accessor returns the UndeliveredMessagesDao.
 */
package com.syletia.chat.database

import androidx.room.RoomDatabase

abstract class UndeliveredMessagesDb : RoomDatabase() {
    abstract fun getUndeliveredMessagesDao(): UndeliveredMessagesDao

    companion object
}
