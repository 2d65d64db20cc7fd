package com.syletia.chat

import com.syletia.chat.database.ChatDatabaseManager
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal object ChatDatabaseManagerFactory : Function2<Scope, org.koin.core.e.a, ChatDatabaseManager> {
    /**
     * All four DAOs are resolved from the scope by type, so each one needs its own registration.
     */
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.e.a): ChatDatabaseManager =
        ChatDatabaseManager(
            conversationsDao = scope.get(),
            chatBuyingConversationsDao = scope.get(),
            chatSellingConversationsDao = scope.get(),
            undeliveredMessagesDao = scope.get(),
        )
}
