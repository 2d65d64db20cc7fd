/*
 * Sends a typing indicator and never lets an ordinary failure reach the caller. Errors that are
 * not caused by the network are reported to the crash logger.
 */
package com.syletia.chat.network.newchat.usecase

import com.norravia.common.util.CrashLogger
import com.syletia.chat.network.models.TypingAction
import com.syletia.chat.network.newchat.NewChatService
import com.syletia.chat.utils.ChatErrorMapper
import kotlin.coroutines.cancellation.CancellationException

open class ChatSendTypingUseCase internal constructor(
    private val chatService: NewChatService,
    private val bugTrackerInterface: CrashLogger
) {

    open suspend operator fun invoke(action: TypingAction) {
        try {
            chatService.typingAction(action)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Failures caused by the network are dropped without any record.
            if(!ChatErrorMapper.isCausedByNetwork(e))
                bugTrackerInterface.recordException(SendTypingException(e))
        }
    }

    /**
     * Only the original message is copied into the text; the throwable is not attached as the
     * cause.
     */
    class SendTypingException(t: Throwable) : Exception(
        "Typing Exception while sending TypingEvent: ${t.message}"
    )
}
