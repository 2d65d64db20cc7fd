/*
 * Koin factory that assembles ChatConversationsNetwork from six use cases resolved by type, plus a
 * chat feature flag. The companion holds the one instance to register.
 */
package com.syletia.chat

import com.syletia.chat.myconversations.newlisting.repository.ChatConversationsNetwork
import com.syletia.chat.utils.ChatFeatureFlag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal class ChatConversationsNetworkFactory private constructor() : Function2<Scope, ParametersHolder, ChatConversationsNetwork> {
	/**
	 * The flag is looked up with a TypeQualifier on ChatFeatureFlag, so it must be registered
	 * under that qualifier rather than as a plain binding of its type.
	 */
	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder
	): ChatConversationsNetwork = ChatConversationsNetwork(
		conversationsUseCase = scope.get(),
		fetchUserStatusesUseCase = scope.get(),
		fetchAdUseCase = scope.get(),
		conversationStateChangeUseCase = scope.get(),
		chatConversationStateUseCase = scope.get(),
		getFirstPageOfAdsUseCase = scope.get(),
		newChatFlag = scope.get(qualifier = TypeQualifier(ChatFeatureFlag::class))
	)

	companion object {
		internal val chatConversationsNetworkFactory: Function2<Scope, ParametersHolder, ChatConversationsNetwork> =
			ChatConversationsNetworkFactory()
	}
}
