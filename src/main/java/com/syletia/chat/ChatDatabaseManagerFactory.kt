/*
 * Assembles ChatDatabaseManager from four DAOs resolved from the scope: my, buying and selling
 * conversations plus undelivered messages, the types the DAO factories in this package provide.
 */
package com.syletia.chat

import com.syletia.chat.database.ChatDatabaseManager
import org.koin.core.scope.Scope

internal object ChatDatabaseManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatDatabaseManager> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): ChatDatabaseManager =
        ChatDatabaseManager(
            myConversationsDao = scope.get(),
            chatBuyingConversationsDao = scope.get(),
            chatSellingConversationsDao = scope.get(),
            undeliveredMessagesDao = scope.get(),
        )
}
