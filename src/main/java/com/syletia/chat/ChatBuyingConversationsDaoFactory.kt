/*
 * Returns the DAO for buying conversations, taken from the ChatBuyingDb resolved in the scope.
 */
package com.syletia.chat

import com.syletia.chat.database.ChatBuyingConversationsDao
import com.syletia.chat.database.ChatBuyingDb
import org.koin.core.scope.Scope

val ChatBuyingConversationsDaoFactory: Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatBuyingConversationsDao> =
    { scope, _ ->
        scope.get<ChatBuyingDb>().buyingChatDao()
    }
