package com.syletia.chat

import com.syletia.chat.database.MyConversationsBoundaryCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MyConversationsBoundaryCallbackFactory private constructor() : Function2<Scope, ParametersHolder, MyConversationsBoundaryCallback> {
	/**
	 * The coroutine scope is the caller's first parameter. Every other dependency is resolved from
	 * the Koin scope by type, so each needs a binding.
	 */
	override fun invoke(p1: Scope, p2: ParametersHolder): MyConversationsBoundaryCallback = MyConversationsBoundaryCallback(
		scope = p2.component1(),
		dao = p1.get(),
		dispatchers = p1.get(),
		conversationsUseCase = p1.get(),
		fetchUserStatusesUseCase = p1.get(),
		fetchAdUseCase = p1.get(),
		newChatLookExperiment = p1.get()
	)

	companion object {
		internal val myConversationsBoundaryCallbackFactory: Function2<Scope, ParametersHolder, MyConversationsBoundaryCallback> =
			MyConversationsBoundaryCallbackFactory()
	}
}
