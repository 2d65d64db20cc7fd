/*
 * Koin definition function producing a MyConversationsFetchUseCase, with its ChatApiService
 * dependency taken from the scope passed in.
 */
package com.syletia.chat

import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.usecase.MyConversationsFetchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatModuleMyConversationsFetchUseCaseFactory :
    (Scope, ParametersHolder) -> MyConversationsFetchUseCase {
    /**
     * A fresh use case is constructed on every invocation.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = MyConversationsFetchUseCase(scope.get<ChatApiService>())
}
