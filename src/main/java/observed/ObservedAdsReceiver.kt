/*
 * Receives broadcasts about ads being added to or removed from the observed list, and fans each
 * one out to every listener given at construction, in order.
 */
package observed

import android.content.Context
import android.content.Intent
import pl.norravia.android.util.ReceiverHelper
import pl.velvolin.helpers.ErrorMessages

class ObservedAdsReceiver(vararg private val listeners: AdObservedListener) :
    ReceiverHelper("pl.velvolin.ad_observed_changed", "pl.velvolin.ad_observed_changed_error") {

    /**
     * The intent action selects the branch, and actions outside these two do nothing.
     */
    override fun handleIntent(context: Context, intent: Intent) {
        when (intent.action) {
            "pl.velvolin.ad_observed_changed_error" -> {
                // An attached exception wins over a plain message and is turned into text by
                // ErrorMessages; if both are missing, no listener is called.
                val exception: Exception? = intent.getSerializableExtra("exception") as? Exception
                val errorMessage: String? = intent.getStringExtra("error_message")
                if (exception != null) {
                    for (listener in listeners) {
                        listener.onError(ErrorMessages.getErrorMessage(context, exception))
                    }
                } else if (errorMessage != null) {
                    for (listener in listeners) {
                        listener.onError(errorMessage)
                    }
                }
            }

            "pl.velvolin.ad_observed_changed" -> {
                // A missing flag reads as false, meaning removed, and the ad id may be null.
                val isAdded: Boolean = intent.getBooleanExtra("isAddedToObserved", false)
                val adId: String? = intent.getStringExtra("changed_ad_id")
                for (listener in listeners) {
                    listener.onAdObservedChanged(adId, isAdded)
                }
            }
        }
    }

    interface AdObservedListener {
        fun onError(message: String)
        fun onAdObservedChanged(adId: String?, isAdded: Boolean)
    }
}
