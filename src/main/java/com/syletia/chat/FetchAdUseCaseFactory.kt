package com.syletia.chat

import com.syletia.chat.network.usecase.FetchAdUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal object FetchAdUseCaseFactory : Function2<Scope, org.koin.core.e.a, FetchAdUseCase> {
    /**
     * chatApiService is resolved from the scope by type. The parameters holder is unused.
     */
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.e.a): FetchAdUseCase =
        FetchAdUseCase(
            chatApiService = scope.get(),
        )
}
