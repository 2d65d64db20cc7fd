/*
 * Koin factory that creates a ConversationStateChangeUseCase from its single dependency, which is
 * resolved from the scope by type. The companion exposes one shared factory instance for module
 * registration.
 */
package com.syletia.chat

import com.syletia.chat.network.usecase.ConversationStateChangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConversationStateChangeUseCaseFactory private constructor() : Function2<Scope, ParametersHolder, ConversationStateChangeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ConversationStateChangeUseCase = ConversationStateChangeUseCase(scope.get())

    companion object {
        internal val conversationStateChangeUseCaseFactory: Function2<Scope, ParametersHolder, ConversationStateChangeUseCase> =
            ConversationStateChangeUseCaseFactory()
    }
}
