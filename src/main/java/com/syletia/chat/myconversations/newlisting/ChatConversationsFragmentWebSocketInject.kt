/*
 * Resolves the ChatWebSocket from the Koin container reachable through the given component each
 * time it is invoked, forwarding the qualifier and parameters unchanged.
 */
package com.syletia.chat.myconversations.newlisting

import android.content.ComponentCallbacks
import com.syletia.chat.websocket.ChatWebSocket
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatConversationsFragmentWebSocketInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ChatWebSocket> {
    override operator fun invoke(): ChatWebSocket {
        // No result is held in this class, so every invocation repeats the lookup.
        return callbacks.getKoin().get(qualifier, parameters);
     }
}
