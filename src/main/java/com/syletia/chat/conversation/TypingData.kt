package com.syletia.chat.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The typing card of the message list; [status] true shows the other user's typing bubble.
 */
@Parcelize
data class TypingData(val status: Boolean) : Parcelable
