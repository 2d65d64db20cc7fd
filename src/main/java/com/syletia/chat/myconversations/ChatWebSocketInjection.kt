/*
 * Wraps a Koin lookup of the chat web socket in a no-argument function, so callers fetch it only
 * when invoked.
 */
package com.syletia.chat.myconversations

import android.content.ComponentCallbacks
import com.syletia.chat.websocket.ChatWebSocket
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [ChatWebSocket] from the Koin root scope of [key].
 */
class ChatWebSocketInjection(private val key: ComponentCallbacks,
                            private val qualifier: Qualifier?,
                            private val parameters: ParametersDefinition?): Function0<ChatWebSocket> {
    /**
     * No instance is kept, and every call asks Koin again.
     */
    override fun invoke(): ChatWebSocket = key.getKoin().get<ChatWebSocket>(qualifier, parameters)
}
