package com.syletia.chat.websocket.listeners

import com.norravia.common.util.CrashLogger
import com.norravia.common.util.Tracker
import com.syletia.chat.websocket.models.WSEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.koin.java.KoinJavaComponent

/**
 * Base listener that concrete implementers extend to receive messages from a WebSocket connection.
 * Each subclass defines:
 * - Its [eventTypes]: The set of event type strings it cares about (used for filtering).
 * - Its [serializer]: The [KSerializer] instance used to parse the event payload.
 */
abstract class ChatEventListener<M> {

    /**
     * The `type` discriminators that this listener accepts from the raw WebSocket frame, e.g.
     * `"new_message"` or `"typing_started"`. Incoming events whose type is not in this set are ignored.
     */
    abstract val eventTypes: Set<String>

    /**
     * The [KSerializer] used to decode the `data` payload into [M].
     */
    abstract val serializer: KSerializer<M>

    /**
     * Connection callback; does nothing by default.
     */
    open fun onConnected() {}

    /**
     * Called when a new message event is received.
     * Implementations should inspect the message and perform any required actions.
     */
    protected abstract fun onEventReceived(message: M, type: String)

    /**
     * Handles the raw WebSocket events and maps them to their respective message types.
     * It takes the payload of the [WSEvent] when its type is accepted,
     * then maps the data using the serializer to the respective event class, and then receives the actual event object.
     */
    fun onMessage(event: WSEvent) {
        val data = event.data?.takeIf { event.type in eventTypes } ?: return
        val message = try {
            Json { ignoreUnknownKeys = true }.decodeFromJsonElement(serializer, data)
        } catch (e: Exception) {
            logger.log("ChatWebSocketListener message not parsed: $data")
            return
        }
        onEventReceived(message, event.type)
    }

    protected val tracker by KoinJavaComponent.inject<Tracker>(Tracker::class.java)
    protected val logger by KoinJavaComponent.inject<CrashLogger>(CrashLogger::class.java)

    companion object
}
