/*
 * Opens the ChatBuyingDb.db Room database with the scope's context; fallbackToDestructiveMigration
 * wipes stored data when no migration exists for a schema change.
 */
package com.syletia.chat

import androidx.room.Room
import com.syletia.chat.database.ChatBuyingDb
import org.koin.core.scope.Scope

val ChatBuyingDbFactory = { s: Scope, _: org.koin.core.parameter.ParametersHolder ->
    Room.databaseBuilder(s.get(), ChatBuyingDb::class.java, "ChatBuyingDb.db")
        .fallbackToDestructiveMigration()
        .build()
}
