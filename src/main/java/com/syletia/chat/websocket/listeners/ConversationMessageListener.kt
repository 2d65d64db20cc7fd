package com.syletia.chat.websocket.listeners

import com.syletia.chat.websocket.models.WSConversationMessage
import kotlinx.serialization.KSerializer

/**
 * Listener responsible for receiving events from [WSConversationMessage].
 * The callback will be notified whenever a new message event is received,
 * and will expose the actual message.
 * The higher level callback will receive events from this listener.
 *
 * @property callback Callback that will be injected upon initialization
 */
internal class ConversationMessageListener(private val callback: Callback) : ChatEventListener<WSConversationMessage>() {
    override val serializer = WSConversationMessage.serializer()

    override val eventTypes = setOf("new_message")

    override fun onConnected() {
        callback.onReconnected()
    }

    override fun onEventReceived(message: WSConversationMessage, type: String) {
        callback.onConversationMessage(message)
    }

    interface Callback {

        fun onConversationMessage(message: WSConversationMessage)
        fun onReconnected() {}
    }
}
