package com.syletia.chat.conversation

/** Where the newest messages are in the conversation's list: its last row. */
class NewMessagesScroller(private val itemCount: () -> Int) {
    val position: Int
        get() = (itemCount() - 1).coerceAtLeast(0)
}
