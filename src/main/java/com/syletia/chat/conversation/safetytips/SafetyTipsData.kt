package com.syletia.chat.conversation.safetytips

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The safety tips card among the messages of a conversation.
 */
@Parcelize
object SafetyTipsData : Parcelable
