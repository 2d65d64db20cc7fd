package com.syletia.chat.conversation

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import com.norravia.common.provider.EntityProvider
import com.syletia.chat.R

/**
 * Looks for contact data and links in chat texts, which often lead deals out of the platform.
 * Received messages that contain them get a warning in place of the text until the user dismisses
 * it; the user's own draft is scored. Everything is off without [isFraudEnabled].
 */
class FraudDetectionController(
    private val isFraudEnabled: Boolean,
    private val isGoogleSafeBrowsingEnabled: Boolean,
    private val entityProvider: EntityProvider,
    private val context: Context,
) {
    private var isBuyer: Boolean? = null
    private var adCategoryId: String? = null
    private var score = 0
    private val dismissedWarnings = mutableSetOf<String?>()
    private val expandedWarnings = mutableSetOf<String?>()

    val isFraudCheckEnabled: Boolean get() = isFraudEnabled

    /** Number of risky parts found in the last checked draft. */
    val fraudScore: String get() = score.toString()

    fun setBuyer(isBuyer: Boolean?) {
        this.isBuyer = isBuyer
    }

    fun setAdCategoryId(categoryId: String?) {
        adCategoryId = categoryId
    }

    /** Scores the draft; sending stays enabled whatever the score. */
    fun checkMessage(text: String, typingEnabled: MutableLiveData<Boolean>) {
        score = if (isFraudEnabled) countRisks(text) else 0
        typingEnabled.postValue(text.isNotEmpty())
    }

    /** The warning to show instead of a received [text], or null when it holds nothing risky. */
    fun getWarning(text: String?): String? =
        if (isFraudEnabled && !text.isNullOrEmpty() && countRisks(text) > 0) {
            context.getString(R.string.chat_fraud_warning)
        } else {
            null
        }

    fun isWarningDismissed(messageId: String?): Boolean = messageId in dismissedWarnings

    fun dismissWarning(messageId: String?) {
        dismissedWarnings.add(messageId)
    }

    /** A warning asks the list to expand once per message. */
    fun isWarningExpandable(messageId: String?): Boolean =
        messageId !in dismissedWarnings && expandedWarnings.add(messageId)

    private fun countRisks(text: String): Int =
        listOf(Patterns.EMAIL_ADDRESS, Patterns.PHONE, Patterns.WEB_URL).sumOf { pattern ->
            val matcher = pattern.matcher(text)
            var count = 0
            while (matcher.find()) count++
            count
        }
}
