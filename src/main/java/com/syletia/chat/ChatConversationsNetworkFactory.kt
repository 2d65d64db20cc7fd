package com.syletia.chat

import com.syletia.chat.myconversations.newlisting.repository.ChatConversationsNetwork
import com.syletia.chat.utils.ChatFeatureFlag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal class ChatConversationsNetworkFactory private constructor() : Function2<Scope, ParametersHolder, ChatConversationsNetwork> {
	/**
	 * Only the flag is looked up under the ChatFeatureFlag type qualifier. The six use cases
	 * resolve by type alone, so the flag binding must carry that qualifier.
	 */
	override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): ChatConversationsNetwork = ChatConversationsNetwork(
		conversationsUseCase = p1.get(),
		fetchUserStatusesUseCase = p1.get(),
		fetchAdUseCase = p1.get(),
		conversationStateChangeUseCase = p1.get(),
		chatConversationStateUseCase = p1.get(),
		getFirstPageOfAdsUseCase = p1.get(),
		newChatFlag = p1.get(qualifier = TypeQualifier(ChatFeatureFlag::class))
	)

	companion object {
		internal val chatConversationsNetworkFactory: Function2<Scope, ParametersHolder, ChatConversationsNetwork> =
			ChatConversationsNetworkFactory()
	}
}
