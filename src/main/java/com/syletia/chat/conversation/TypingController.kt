package com.syletia.chat.conversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syletia.chat.network.models.TypingAction
import com.syletia.chat.network.newchat.usecase.ChatSendTypingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sends the user's typing start/stop events for one conversation and holds the other user's typing
 * indicator. With [isEnabled] false nothing is sent and the indicator stays hidden.
 */
class TypingController(
    private val sendTypingUseCase: ChatSendTypingUseCase,
    private val scope: CoroutineScope,
    private val conversationId: String,
    private val userId: String,
    private val isEnabled: Boolean,
) {
    private val indicator = MutableLiveData(TypingData(false))
    val typingIndicator: LiveData<TypingData> get() = indicator

    private var isTyping = false
    private var stopJob: Job? = null
    private var hideJob: Job? = null

    /** A start event goes out once per typing run; the stop event follows after a pause in typing. */
    fun onUserTyping() {
        if (!isEnabled) return
        if (!isTyping) {
            isTyping = true
            send(TYPING_START)
        }
        stopJob?.cancel()
        stopJob = scope.launch {
            delay(TYPING_TIMEOUT_MS)
            stopTyping()
        }
    }

    fun onMessageSent() {
        stopJob?.cancel()
        stopTyping()
    }

    /** The indicator hides by itself when no further typing event arrives in time. */
    fun showTypingIndicator() {
        if (!isEnabled) return
        indicator.postValue(TypingData(true))
        hideJob?.cancel()
        hideJob = scope.launch {
            delay(TYPING_TIMEOUT_MS)
            indicator.postValue(TypingData(false))
        }
    }

    fun hideTypingIndicator() {
        hideJob?.cancel()
        indicator.postValue(TypingData(false))
    }

    fun clearTyping() = hideTypingIndicator()

    private fun stopTyping() {
        if (isTyping) {
            isTyping = false
            send(TYPING_STOP)
        }
    }

    private fun send(type: String) {
        scope.launch { sendTypingUseCase(TypingAction(conversationId, type)) }
    }

    private companion object {
        const val TYPING_START = "typing_started"
        const val TYPING_STOP = "typing_stopped"
        const val TYPING_TIMEOUT_MS = 5000L
    }
}
