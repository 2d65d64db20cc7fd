package com.syletia.chat.websocket.listeners

import com.syletia.chat.websocket.models.WSTypingEvent
import kotlinx.serialization.KSerializer

/**
 * Listener responsible for receiving events from [WSTypingEvent].
 * The callback will be notified whenever a Start or Stop Typing Event is received.
 *
 * @property callback Callback that will be injected upon initialization
 */
class WSTypingListener(
    private val callback: Callback
) : ChatEventListener<WSTypingEvent>() {
    override val eventTypes = setOf(
        TypingEventType.Start.value,
        TypingEventType.Stop.value
    )

    override val serializer: KSerializer<WSTypingEvent> = WSTypingEvent.serializer()

    override fun onEventReceived(message: WSTypingEvent, type: String) {
        callback.onTypingEvent(message.copy(type = TypingEventType.fromValue(type)))
    }

    interface Callback {

        fun onTypingEvent(typingMessage: WSTypingEvent)
    }

    enum class TypingEventType(val value: String) {
        Start("typing_started"),
        Stop("typing_stopped");

        companion object {
            fun fromValue(value: String?): TypingEventType =
                values().find { it.value == value } ?: Stop
        }
    }
}
