/*
 * Picks the new-items notification text by the BUY-1062 variant: b a pluralised count, c a fixed
 * string, any other the caller's default.
 */
package app.experiment.notification

import android.content.Context

import com.syletia.laquesis.main.Laquesis
import com.sirmamobile.prodavalnik.R

object NotificationTextExperiment {

    fun getNotificationText(context: Context, itemCount: Int, defaultBlock: () -> String): String {
        return when (Laquesis.getVariant("BUY-1062")) {
            "b" -> {
                // The cap applies to both plural selection and the formatted number, so 2500 items
                // read as 1000.
                val safeCount = Math.min(itemCount, 1000)
                context.resources.getQuantityString(R.plurals.newItems, safeCount, safeCount)
            }

            "c" -> context.getString(R.string.notification_new_ads)

            else -> defaultBlock()
        }
    }
}
