/*
 * Applies the night map style, loaded from a raw resource, to a GoogleMap when the device is in
 * night mode; otherwise it leaves the current style as it is.
 */
package pl.norravia.location

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import com.norravia.ui.common.NightModeChecker
import maps.style.resources.MapStyleResources

fun GoogleMap.withNightMode(context: Context) {
    if (NightModeChecker.isNightMode(context)) {
        setMapStyle(MapStyleOptions.loadRawResourceStyle(context, MapStyleResources.nightStyle))
    }
}
