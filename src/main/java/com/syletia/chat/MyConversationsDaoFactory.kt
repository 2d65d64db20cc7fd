/*
 * Returns the conversations DAO, taken from the MyConversationsDb resolved in the scope.
 */
package com.syletia.chat

import com.syletia.chat.database.MyConversationsDao
import com.syletia.chat.database.MyConversationsDb
import org.koin.core.scope.Scope

val MyConversationsDaoFactory: Function2<Scope, org.koin.core.parameter.ParametersHolder, MyConversationsDao> = { scope, _ ->
    scope.get<MyConversationsDb>().conversationDao()
}
