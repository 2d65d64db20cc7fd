/*
 * Opens the ChatSellingDb.db Room database with the scope's context;
 * fallbackToDestructiveMigration wipes stored data when no migration exists for a schema change.
 */
package com.syletia.chat

import androidx.room.Room
import com.syletia.chat.database.ChatSellingDb
import org.koin.core.scope.Scope

val ChatSellingDbFactory = { s: Scope, _: org.koin.core.parameter.ParametersHolder ->
    Room.databaseBuilder(s.get(), ChatSellingDb::class.java, "ChatSellingDb.db")
        .fallbackToDestructiveMigration()
        .build()
}
