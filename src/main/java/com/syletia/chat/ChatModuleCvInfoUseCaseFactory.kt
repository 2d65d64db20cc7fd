/*
 * Serves as a Koin definition: each call builds a new CvInfoUseCase around the ChatApiService
 * resolved from the given scope.
 */
package com.syletia.chat

import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.usecase.CvInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatModuleCvInfoUseCaseFactory : (Scope, ParametersHolder) -> CvInfoUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = CvInfoUseCase(scope.get<ChatApiService>())
}
