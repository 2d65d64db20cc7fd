/*
 * Creates FetchUserProfileUseCase on top of the REST API data provider resolved from the scope.
 */
package com.syletia.chat

import com.syletia.chat.network.usecase.FetchUserProfileUseCase
import org.koin.core.scope.Scope

internal object FetchUserProfileUseCaseFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, FetchUserProfileUseCase> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): FetchUserProfileUseCase =
        FetchUserProfileUseCase(
            restApiDataProvider = scope.get(),
        )
}
