/*
 * Decides whether the rate-app prompt should appear, using a counter, a flag and a timestamp kept
 * in the preferences from PreferencesHelper. An injected settings flag forces the prompt;
 * otherwise an already-shown flag suppresses it. Each call counts a run until the threshold is
 * reached, and only then does the time since the first recorded call decide. Because each call
 * writes to preferences, repeated calls within one app run advance the counter faster.
 */
package pl.velvolin.helpers

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.helpers.m.PreferencesHelper

object RateAppHelper : KoinComponent {

    private const val SHARED_PREF_RATE_INSTALLATION_TIME = "rate_installation_time"
    private const val SHARED_PREF_RATE_SCREEN_WAS_SHOWN = "rate_screen_was_shown"
    private const val SHARED_PREF_RATE_RUNS_COUNTER = "rate_runs_counter"

    private const val RATE_RUNS_COUNTER_THRESHOLD = 20
    /**
     * One day in milliseconds.
     */
    private const val SHOW_RATE_TIME_THRESHOLD = 1000L * 60 * 60 * 24

    private val lazyRateSettings = inject<AppSettings>()
    private val rateSettings: AppSettings by lazyRateSettings

    @JvmStatic
    fun shouldShowRateDialog(context: Context): Boolean {

        if (rateSettings.isAlwaysShowRateAppScreen) {
            return true
        }

        val preferences = PreferencesHelper.getPreferences(context)

        val rateWasShown = preferences.getBoolean(SHARED_PREF_RATE_SCREEN_WAS_SHOWN, false)
        if (rateWasShown) return false

        // Read before the counter branch, so the time is recorded on the first call that gets past
        // the shown flag.
        val installationTime = getInstallationTime(preferences)

        val runsCounter = preferences.getInt(SHARED_PREF_RATE_RUNS_COUNTER, 0)

        // Calls that read counter values 0 through 19 store the increment and return false; the
        // 21st call reads 20 and reaches the time check.
        if (runsCounter < RATE_RUNS_COUNTER_THRESHOLD) {
            preferences
                    .edit()
                    .putInt(SHARED_PREF_RATE_RUNS_COUNTER, runsCounter + 1)
                    .apply()
        } else {
            return System.currentTimeMillis() - installationTime > SHOW_RATE_TIME_THRESHOLD
        }

        return false
    }

    /**
     * A missing or zero stored time counts as unset, so the current time is saved and returned
     * instead.
     */
    private fun getInstallationTime(preferences: SharedPreferences) = preferences
            .getLong(SHARED_PREF_RATE_INSTALLATION_TIME, 0)
            .takeIf { it != 0L }
            ?: saveInstallationTime(preferences)

    private fun saveInstallationTime(preferences: SharedPreferences): Long {
        val currentTimeMillis = System.currentTimeMillis()
        preferences
                .edit()
                .putLong(SHARED_PREF_RATE_INSTALLATION_TIME, currentTimeMillis)
                .apply()
        return currentTimeMillis
    }

}
