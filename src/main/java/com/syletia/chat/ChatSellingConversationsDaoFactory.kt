/*
 * Returns the DAO for selling conversations, taken from the ChatSellingDb resolved in the scope.
 */
package com.syletia.chat

import com.syletia.chat.database.ChatSellingConversationsDao
import com.syletia.chat.database.ChatSellingDb
import org.koin.core.scope.Scope

val ChatSellingConversationsDaoFactory: Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatSellingConversationsDao> =
    { scope, _ ->
        scope.get<ChatSellingDb>().sellingChatDao()
    }
