package com.syletia.chat.websocket

import com.syletia.chat.websocket.listeners.ChatEventListener

/**
 * Manages the real-time WebSocket connection used by the chat feature.
 *
 * Responsible for:
 * - Establishing the WebSocket connection (initialize / connect).
 * - Keeping the registered [ChatEventListener] instances that receive incoming events.
 * - Sending messages over the socket.
 * - Reconnection state tracking via [isReconnecting].
 */
interface ChatWebSocket {

    /**
     * Establishes the WebSocket connection.
     */
    fun connect()

    fun send(jsonMessage: String)

    /**
     * Registers one or more [ChatEventListener] instances to receive parsed incoming events.
     *
     * @param listeners The listeners to add.
     */
    fun addListeners(vararg listeners: ChatEventListener<*>): Boolean

    /**
     * Removes one or more previously registered [ChatEventListener] instances.
     *
     * @param listeners The listeners to remove.
     */
    fun removeListeners(vararg listeners: ChatEventListener<*>): Boolean

    fun isConnected(): Boolean

    fun isReconnecting(): Boolean

    /**
     * Initializes the WebSocket connection.
     */
    fun initialize()

    companion object
}
