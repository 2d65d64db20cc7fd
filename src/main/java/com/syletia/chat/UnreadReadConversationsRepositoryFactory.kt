/*
 * Koin factory for UnreadReadConversationsRepository that combines a caller-supplied scope with
 * dispatchers, buying and selling databases and a network source resolved from Koin.
 */
package com.syletia.chat

import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UnreadReadConversationsRepositoryFactory private constructor() : Function2<Scope, ParametersHolder, UnreadReadConversationsRepository> {
	/**
	 * The first injection parameter becomes the repository's scope; every other argument is
	 * resolved by the type the constructor declares.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): UnreadReadConversationsRepository = UnreadReadConversationsRepository(
		scope = parameters.component1(),
		dispatchers = scope.get(),
		buyingDb = scope.get(),
		sellingDb = scope.get(),
		network = scope.get()
	)

	companion object {
		internal val unreadReadConversationsRepositoryFactory: Function2<Scope, ParametersHolder, UnreadReadConversationsRepository> =
			UnreadReadConversationsRepositoryFactory()
	}
}
