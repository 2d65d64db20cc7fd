package com.syletia.chat.conversation

/**
 * The typing card of the message list; [status] true shows the other user's typing bubble.
 */
data class TypingData(val status: Boolean)
