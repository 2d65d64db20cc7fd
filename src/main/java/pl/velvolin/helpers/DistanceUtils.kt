/*
 * Turns a target latitude and longitude into a localized distance label measured from the user's
 * saved position. It returns null when either position is missing or the computed distance is not
 * positive. Up to 1000 m the label is in whole meters, below 10 km in kilometers with one decimal,
 * and beyond that in whole kilometers, all formatted with the app locale.
 */
package pl.velvolin.helpers

import android.content.Context
import android.location.Location
import format.LocaleFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.logic.UserManager
import com.sirmamobile.prodavalnik.R
import kotlin.math.roundToInt

object DistanceUtils : KoinComponent {

    private val localeProvider by inject<LocaleFormatter>()

    @JvmStatic
    fun formatDistance(context: Context, latitude: Float?, longitude: Float?): String? {

        val results = FloatArray(1)

        val userPosition = UserManager.savedLatLng

        if (userPosition == null || latitude == null || longitude == null) {
            return null
        } else {

            // distanceBetween writes the distance in meters into results[0], so the array needs at
            // least one slot.
            Location.distanceBetween(userPosition.latitude, userPosition.longitude, latitude.toDouble(), longitude.toDouble(), results)

            var distance = results[0]
            val locale = localeProvider.getAppLocale()

            // A zero distance, such as a target at exactly the saved position, also yields null.
            if (distance <= 0) return null

            return when {
                distance <= 1000 -> String.format(locale, "%d %s", distance.roundToInt(), context.getString(R.string.m))
                // Rounds to tenths of a kilometer: 1234 m gives 12.34, rounded to 12, divided by
                // 10 is 1.2 km.
                distance < 10000 -> String.format(locale, "%.1f %s", ((distance / 100).roundToInt() / 10f), context.getString(R.string.km))
                else -> String.format(locale, "%d %s", (distance / 1000).roundToInt(), context.getString(R.string.km))
            }
        }

    }
}
