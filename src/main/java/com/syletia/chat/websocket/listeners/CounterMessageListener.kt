package com.syletia.chat.websocket.listeners

import android.content.Context
import com.syletia.chat.database.ClearMessagesDatabaseWorker
import com.syletia.chat.utils.ChatHelpers
import com.syletia.chat.websocket.models.WSCounterMessage
import kotlinx.serialization.KSerializer

/**
 * Background/always-on listener responsible for receiving events from [WSCounterMessage].
 * The app will update its notifications counters in response to one of these event.
 *
 * @property context Context that will be used to update the corresponding badges.
 */
open class CounterMessageListener(private val context: Context) : ChatEventListener<WSCounterMessage>() {
    override val serializer: KSerializer<WSCounterMessage> = WSCounterMessage.serializer()

    override val eventTypes =
        setOf("new_message")

    override fun onEventReceived(message: WSCounterMessage, type: String) {
        ChatHelpers.updateUnreadBadge(context, message.totalCount)
        if (!ChatHelpers.isConnected) {
            ClearMessagesDatabaseWorker.clearDatabase()
        }
        tracker.trackEvent(
            "websocket_new_message",
            "conversation_id" to message.conversationId
        )
    }
}
