/*
 * Holds at most one OkHttp socket at a time; connect, disconnect and the reconnect step share the
 * object's lock. A failure of the current socket schedules one reconnect after a fixed delay, and
 * the chain stops once the user logs out, has no access token or calls disconnect. Incoming frames
 * are decoded to WSEvent and given to every registered listener, which decides by type what to
 * read.
 */
package com.syletia.chat.websocket

import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.UserSession
import com.syletia.chat.network.ChatEnvironment
import com.syletia.chat.websocket.listeners.ChatEventListener
import com.syletia.chat.websocket.listeners.CounterMessageListener
import com.syletia.chat.websocket.models.WSEvent
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import pl.norravia.oauth.AuthManager

/**
 * The chat socket over OkHttp: connects to the environment's socket address with the user's access
 * token, hands each incoming frame to the registered listeners and reconnects after a failure while
 * the user stays logged in.
 */
class ChatWebSocketServiceImpl(
    private val oAuth: AuthManager,
    private val userSession: UserSession,
    dispatcherProvider: DispatcherProvider,
    private val reporter: CrashLogger,
    private val counterMessageListener: CounterMessageListener,
    private val chatEnvironment: ChatEnvironment,
) : ChatWebSocket {

    /**
     * OkHttp pings every 30 seconds; a missing pong fails the socket, which reaches onFailure and
     * so a reconnect.
     */
    private val client = OkHttpClient.Builder()
        .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
        .build()
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * A set, so adding a listener twice keeps one copy; dispatch iterates a snapshot, so listeners
     * may be added or removed during it.
     */
    private val listeners = CopyOnWriteArraySet<ChatEventListener<*>>()
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    @Volatile
    private var socket: WebSocket? = null

    @Volatile
    private var connected = false

    @Volatile
    private var reconnecting = false

    @Volatile
    private var closedByUser = false

    private var reconnectJob: Job? = null

    override fun initialize() {
        addListeners(counterMessageListener)
        connect()
    }

    @Synchronized
    override fun connect() {
        // An existing socket, open or still opening, makes repeated connect or initialize calls do
        // nothing.
        if (socket != null) return
        if (!userSession.isLoggedIn()) {
            reconnecting = false
            return
        }
        // Without a login or a token the reconnect chain ends here, so isReconnecting turns false.
        val token = oAuth.loadCredentials().accessToken ?: run {
            reconnecting = false
            return
        }
        // Cleared so that a failure of this new socket is reconnected even after an earlier
        // disconnect.
        closedByUser = false
        val request = Request.Builder()
            .url(chatEnvironment.webSocketUrl)
            .addHeader("Authorization", "Bearer $token")
            .addHeader("X-Site-Code", chatEnvironment.brandName)
            .build()
        socket = client.newWebSocket(request, SocketListener())
    }

    /**
     * Closes the socket; it is opened again only by connect or initialize.
     */
    @Synchronized
    fun disconnect() {
        closedByUser = true
        reconnectJob?.cancel()
        reconnecting = false
        connected = false
        // socket is nulled right after close, so this socket's later onClosed no longer matches it
        // and changes nothing.
        socket?.close(NORMAL_CLOSURE, null)
        socket = null
    }

    override fun send(jsonMessage: String) {
        // With no socket the text is dropped without an error.
        socket?.send(jsonMessage)
    }

    override fun addListeners(vararg listeners: ChatEventListener<*>): Boolean =
        this.listeners.addAll(listeners)

    override fun removeListeners(vararg listeners: ChatEventListener<*>): Boolean =
        this.listeners.removeAll(listeners.toSet())

    override fun isConnected(): Boolean = connected

    override fun isReconnecting(): Boolean = reconnecting

    @Synchronized
    private fun scheduleReconnect() {
        if (closedByUser || !userSession.isLoggedIn()) return
        reconnecting = true
        // Cancels a pending attempt, so repeated failures leave only one delayed connect.
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            delay(RECONNECT_DELAY_MS)
            // Takes the same lock as disconnect, so a disconnect during the delay is seen here and
            // no socket is opened.
            synchronized(this@ChatWebSocketServiceImpl) {
                if (!closedByUser) connect()
            }
        }
    }

    private inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true
            reconnecting = false
            listeners.forEach { it.onConnected() }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val event = try {
                json.decodeFromString(WSEvent.serializer(), text)
            } catch (e: Exception) {
                reporter.log("ChatWebSocket frame not parsed: $text")
                return
            }
            listeners.forEach { it.onMessage(event) }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // Callbacks from a socket that was replaced or disconnected leave the current state
            // alone.
            if (socket === webSocket) {
                socket = null
                connected = false
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            reporter.log("ChatWebSocket failure: ${t.message}")
            if (socket === webSocket) {
                socket = null
                connected = false
                // A plain close does not reconnect; only a failure of the current socket does.
                scheduleReconnect()
            }
        }
    }

    private companion object {
        const val PING_INTERVAL_SECONDS = 30L
        const val RECONNECT_DELAY_MS = 5_000L
        const val NORMAL_CLOSURE = 1000
    }
}
