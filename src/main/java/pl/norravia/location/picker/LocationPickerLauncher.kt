/*
 * Starts location picking for a result with request code 1239. An implicit intent restricted to
 * this app's package is preferred when the feature flag is on and some activity resolves it.
 * Otherwise the explicit MapLocationChooserActivity intent is used, and both intents carry the
 * same pick data under location_pick.
 */
package pl.norravia.location.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.syletia.laquesis.main.Laquesis
import pl.norravia.location.LocationPickData
import pl.velvolin.activities.MapLocationChooserActivity

object LocationPickerLauncher {

    /**
     * Only the chooser intent sets isAdding to true.
     */
    private fun createChooserIntent(context: Context, data: LocationPickData?): Intent {
        return Intent(context, MapLocationChooserActivity::class.java)
            .putExtra("isAdding", true)
            .putExtra("location_pick", data)
    }

    private fun createYandexMapIntent(context: Context, data: LocationPickData?): Intent {
        return Intent()
            .setAction("com.norravia.YANDEX_MAP_CHOOSER")
            .setPackage(context.packageName)
            .putExtra("location_pick", data)
    }

    private fun isYandexMapEnabled(): Boolean {
        return Laquesis.isFlagEnabled("EM-63")
    }

    @JvmStatic
    fun launch(activity: Activity, data: LocationPickData?) {
        val intent = createYandexMapIntent(activity, data)
        if (isYandexMapEnabled() && intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, 1239)
        } else {
            activity.startActivityForResult(createChooserIntent(activity, data), 1239)
        }
    }
}
