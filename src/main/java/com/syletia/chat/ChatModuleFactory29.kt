package com.syletia.chat

import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChatModuleFactory29 private constructor() : Function2<Scope, ParametersHolder, UnreadReadConversationsRepository> {
	/**
	 * The caller passes the coroutine scope first. The dispatchers, both databases and the network
	 * source are resolved from the Koin scope.
	 */
	override fun invoke(p1: Scope, p2: ParametersHolder): UnreadReadConversationsRepository = UnreadReadConversationsRepository(
		coroutineScope = p2.component1(),
		dispatchers = p1.get(),
		chatBuyingDb = p1.get(),
		chatSellingDb = p1.get(),
		network = p1.get()
	)

	companion object {
		internal val unreadReadConversationsRepositoryFactory: Function2<Scope, ParametersHolder, UnreadReadConversationsRepository> =
			ChatModuleFactory29()
	}
}
