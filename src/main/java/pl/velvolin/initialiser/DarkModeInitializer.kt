/*
 * Applies the saved night-mode choice app-wide at startup by reading an int from preferences and
 * passing it to AppCompatDelegate.
 */
package pl.velvolin.initialiser

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import pl.velvolin.helpers.PreferencesProvider

class DarkModeInitializer : Initializer {

    /**
     * Falls back to MODE_NIGHT_NO when nothing is stored, so a fresh install starts in light mode.
     */
    private fun getDarkModeSetting(context: Context): Int {
        return PreferencesProvider.PreferencesHelper.getInt(
            context,
            "dark_mode_setting",
            AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    override fun initialize(application: Application) {
        AppCompatDelegate.setDefaultNightMode(getDarkModeSetting(application))
    }

}
