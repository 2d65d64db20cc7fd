/*
 * Opens the myConversations.db Room database with the scope's context;
 * fallbackToDestructiveMigration wipes stored data when no migration exists for a schema change.
 */
package com.syletia.chat

import androidx.room.Room
import com.syletia.chat.database.MyConversationsDb
import org.koin.core.scope.Scope

val MyConversationsDbFactory = { s: Scope, _: org.koin.core.parameter.ParametersHolder ->
    Room.databaseBuilder(s.get(), MyConversationsDb::class.java, "myConversations.db")
        .fallbackToDestructiveMigration()
        .build()
}
