/*
 * Koin factory that creates a ChatConversationsViewModel, exposing one shared instance through its
 * companion.
 */
package com.syletia.chat

import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChatConversationsViewModelFactory private constructor() : Function2<Scope, ParametersHolder, ChatConversationsViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ChatConversationsViewModel {
		// Only the chat preferences come from the scope; any injection parameters are ignored.
		return ChatConversationsViewModel(
			chatPreferences = scope.get()
		)
	}

	companion object {
		internal val chatConversationsViewModelFactory: Function2<Scope, ParametersHolder, ChatConversationsViewModel> =
			ChatConversationsViewModelFactory()
	}
}
