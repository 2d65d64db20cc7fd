package com.syletia.chat.utils

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syletia.chat.conversation.ConversationActivity
import com.syletia.chat.websocket.ChatWebSocket
import com.syletia.chat.websocket.ChatWebSocketServiceImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * App-wide entry to the chat socket and the unread badge.
 */
object ChatHelpers : KoinComponent {

    private const val BADGE_ACTION = "notification_badge_action"
    private const val BADGE_EXTRA_UNREAD = "notification_badge_extra_unread"

    private val webSocket: ChatWebSocket by inject()

    /**
     * Whether the socket has been started and not stopped since.
     */
    @Volatile
    var isEnabled: Boolean = false
        private set

    val isConnected: Boolean
        get() = isEnabled && webSocket.isConnected()

    /**
     * Id of the conversation on screen, if any; a push for it shows no notification.
     */
    @Volatile
    var conversationIdOnScreen: String? = null

    /**
     * Starts the socket once the experiments are ready.
     */
    fun initialize() {
        webSocket.initialize()
        isEnabled = true
    }

    fun connect(context: Context) {
        initialize()
    }

    fun disconnect() {
        (webSocket as? ChatWebSocketServiceImpl)?.disconnect()
        isEnabled = false
    }

    fun updateUnreadBadge(context: Context, unreadCount: Int) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(BADGE_ACTION).putExtra(BADGE_EXTRA_UNREAD, unreadCount))
    }

    fun createConversationIntent(context: Context, adId: String?, conversationId: String, pushType: String?): Intent =
        ConversationActivity.Contract().createIntent(
            context,
            ConversationActivity.Contract.Input(adId, conversationId)
        )
}
