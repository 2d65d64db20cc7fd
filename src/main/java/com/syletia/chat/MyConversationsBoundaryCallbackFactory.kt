/*
 * Koin factory that builds a MyConversationsBoundaryCallback. It takes the scope argument from the
 * caller and resolves the DAO, dispatchers, use cases and experiment from the Koin scope.
 */
package com.syletia.chat

import com.syletia.chat.database.MyConversationsBoundaryCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MyConversationsBoundaryCallbackFactory private constructor() : Function2<Scope, ParametersHolder, MyConversationsBoundaryCallback> {
	/**
	 * The named scope argument is the caller's first injection parameter, distinct from the Koin
	 * scope used for every other dependency.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): MyConversationsBoundaryCallback = MyConversationsBoundaryCallback(
		scope = parameters.component1(),
		dao = scope.get(),
		dispatchers = scope.get(),
		conversationsUseCase = scope.get(),
		fetchUserStatusesUseCase = scope.get(),
		fetchAdUseCase = scope.get(),
		newChatLookExperiment = scope.get()
	)

	companion object {
		internal val myConversationsBoundaryCallbackFactory: Function2<Scope, ParametersHolder, MyConversationsBoundaryCallback> =
			MyConversationsBoundaryCallbackFactory()
	}
}
