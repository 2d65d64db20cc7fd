package com.syletia.chat

import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UnreadReadConversationsRepositoryFactory private constructor() : Function2<Scope, ParametersHolder, UnreadReadConversationsRepository> {
	/**
	 * The caller passes the coroutine scope first. The dispatchers, both databases and the network
	 * source are resolved from the Koin scope.
	 */
	override fun invoke(p1: Scope, p2: ParametersHolder): UnreadReadConversationsRepository = UnreadReadConversationsRepository(
		scope = p2.component1(),
		dispatchers = p1.get(),
		buyingDb = p1.get(),
		sellingDb = p1.get(),
		network = p1.get()
	)

	companion object {
		internal val unreadReadConversationsRepositoryFactory: Function2<Scope, ParametersHolder, UnreadReadConversationsRepository> =
			UnreadReadConversationsRepositoryFactory()
	}
}
