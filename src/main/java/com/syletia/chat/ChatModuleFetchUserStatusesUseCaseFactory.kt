/*
 * Koin definition function that constructs a FetchUserStatusesUseCase from the ChatApiService that
 * the scope resolves.
 */
package com.syletia.chat

import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.usecase.FetchUserStatusesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatModuleFetchUserStatusesUseCaseFactory : (Scope, ParametersHolder) -> FetchUserStatusesUseCase {
    /**
     * Koin throws if ChatApiService cannot be resolved from this scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = FetchUserStatusesUseCase(scope.get<ChatApiService>())
}
