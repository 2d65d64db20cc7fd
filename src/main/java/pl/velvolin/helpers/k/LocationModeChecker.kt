/*
 * Reports whether device location is switched on. From API 28 it asks LocationManager and treats a
 * missing service as false. On older versions it reads the secure location_mode setting instead.
 */
@file:JvmName("LocationModeChecker")

package pl.velvolin.helpers.k

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import pl.velvolin.helpers.Log

val locationModeKey = "location_mode"

fun isLocationEnabled(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        context.getSystemService(LocationManager::class.java)?.isLocationEnabled
    } else {
        val mode = try {
            Settings.Secure.getInt(context.contentResolver, locationModeKey)
        } catch (e: Settings.SettingNotFoundException) {
            Log.debugWithThrowable("LocComHelper", e.message, e)
            // Unknown mode, not treated as disabled
            -1
        }
        // A missing setting yields -1, which differs from LOCATION_MODE_OFF, so in that case the
        // result is true.
        mode != Settings.Secure.LOCATION_MODE_OFF
    } ?: false
