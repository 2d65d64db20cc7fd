/*
 * Koin factory that builds a ChatConversationsAdapter whose callback is supplied by the caller
 * rather than resolved from the scope.
 */
package com.syletia.chat

import com.syletia.chat.myconversations.newlisting.ChatConversationsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChatConversationsAdapterFactory private constructor() : Function2<Scope, ParametersHolder, ChatConversationsAdapter> {
	/**
	 * The callback is the first injection parameter, so callers must pass it through parametersOf.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): ChatConversationsAdapter = ChatConversationsAdapter(
		adapterCallback = parameters.component1()
	)

	companion object {
		internal val chatConversationsAdapterFactory: Function2<Scope, ParametersHolder, ChatConversationsAdapter> =
			ChatConversationsAdapterFactory()
	}
}
