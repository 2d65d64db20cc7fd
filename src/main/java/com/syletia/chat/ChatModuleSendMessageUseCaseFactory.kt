/*
 * Constructs a SendMessageUseCase for Koin, resolving its ChatApiService dependency from the
 * supplied scope.
 */
package com.syletia.chat

import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.usecase.SendMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatModuleSendMessageUseCaseFactory : (Scope, ParametersHolder) -> SendMessageUseCase {
    /**
     * Each invocation builds a separate instance.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = SendMessageUseCase(scope.get<ChatApiService>())
}
