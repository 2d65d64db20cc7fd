package com.syletia.chat.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a location of a chat message in the maps app.
 */
class MapLauncher private constructor() {

    fun openMap(context: Context, latitude: Double, longitude: Double) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude"))
            .setPackage(MAPS_PACKAGE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(intent.setPackage(null))
            } catch (ignored: ActivityNotFoundException) {
                // No app on the device can show the location.
            }
        }
    }

    companion object {
        private const val MAPS_PACKAGE = "com.google.android.apps.maps"

        @JvmStatic
        val instance: MapLauncher by lazy { MapLauncher() }
    }
}
