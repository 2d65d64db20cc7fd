/*
 * Opens the Room database in file unsentMessages.db with the scope's context;
 * fallbackToDestructiveMigration wipes queued messages when no migration exists for a schema
 * change.
 */
package com.syletia.chat

import androidx.room.Room
import com.syletia.chat.database.UndeliveredMessagesDb
import org.koin.core.scope.Scope

val UndeliveredMessagesDbFactory = { s: Scope, _: org.koin.core.parameter.ParametersHolder ->
    Room.databaseBuilder(s.get(), UndeliveredMessagesDb::class.java, "unsentMessages.db")
        .fallbackToDestructiveMigration()
        .build()
}
