/*
 * Creates FetchAdUseCase on top of the REST API data provider resolved from the scope.
 */
package com.syletia.chat

import com.syletia.chat.network.usecase.FetchAdUseCase
import org.koin.core.scope.Scope

internal object FetchAdUseCaseFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, FetchAdUseCase> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): FetchAdUseCase =
        FetchAdUseCase(
            restApiDataProvider = scope.get(),
        )
}
