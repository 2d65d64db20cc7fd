package app.gateway

import android.content.Context
import android.content.Intent

/**
 * A screen the app may open after an ad has been paid for: enabled per ad, it gives the intent
 * that replaces the payment confirmation.
 */
interface IntentGateway {
    fun isEnabled(adId: String): Boolean

    fun toIntent(context: Context, adId: String, isNewAd: Boolean): Intent
}
