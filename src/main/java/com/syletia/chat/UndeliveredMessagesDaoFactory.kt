/*
 * Returns the undelivered messages DAO, taken from the UndeliveredMessagesDb resolved in the
 * scope.
 */
package com.syletia.chat

import com.syletia.chat.database.UndeliveredMessagesDao
import com.syletia.chat.database.UndeliveredMessagesDb
import org.koin.core.scope.Scope

val UndeliveredMessagesDaoFactory: Function2<Scope, org.koin.core.parameter.ParametersHolder, UndeliveredMessagesDao> = { scope, _ ->
    scope.get<UndeliveredMessagesDb>().getUndeliveredMessagesDao()
}
