/*
 * Builds the chat WebSocket as ChatWebSocketServiceImpl, handing callers only the ChatWebSocket
 * interface.
 */
package com.syletia.chat

import com.syletia.chat.websocket.ChatWebSocket
import com.syletia.chat.websocket.ChatWebSocketServiceImpl
import org.koin.core.scope.Scope

internal object ChatWebSocketFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatWebSocket> {
    /**
     * All six collaborators, including the counter message listener and chat environment, are
     * resolved by type, so each needs a matching definition in the scope.
     */
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): ChatWebSocket =
        ChatWebSocketServiceImpl(
            oAuth = scope.get(),
            userSession = scope.get(),
            dispatcherProvider = scope.get(),
            reporter = scope.get(),
            counterMessageListener = scope.get(),
            chatEnvironment = scope.get(),
        )
}
