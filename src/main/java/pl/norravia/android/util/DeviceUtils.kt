/*
 * Device checks for Play services availability and tablet-class screens.
 */
package pl.norravia.android.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object DeviceUtils {

    /**
     * Declared inside the object, so usable as an extension only in DeviceUtils's scope, for
     * example within with(DeviceUtils).
     */
    fun Context.isPlayServiceAvailable(): Boolean {
        val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)

        return result == ConnectionResult.SUCCESS
    }

    @JvmStatic
    fun isTablet(activityContext: Context): Boolean {
        val configuration = activityContext.resources.configuration
        val isScreenLarge = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE

        if (isScreenLarge && activityContext is Activity) {
            val metrics = DisplayMetrics()
            val windowManager = activityContext.windowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            val dens = metrics.densityDpi
            if (dens == DisplayMetrics.DENSITY_DEFAULT
                    || dens == DisplayMetrics.DENSITY_HIGH
                    || dens == DisplayMetrics.DENSITY_XHIGH
                    || dens == DisplayMetrics.DENSITY_TV) {
                return true
            }
        }

        return false
    }

}
