package com.syletia.chat.utils

import android.content.Context
import com.syletia.chat.R

/**
 * The safety tips shown on the card at the top of a conversation.
 */
class SafetyTipsUtil private constructor() {

    fun getSafetyTips(context: Context): List<String> = TIPS.map(context::getString)

    companion object {
        private val TIPS = listOf(
            R.string.chat_safety_tip_meet,
            R.string.chat_safety_tip_payment,
            R.string.chat_safety_tip_data
        )

        @JvmStatic
        val instance: SafetyTipsUtil by lazy { SafetyTipsUtil() }
    }
}
