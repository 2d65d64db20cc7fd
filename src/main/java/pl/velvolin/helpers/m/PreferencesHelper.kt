/*
 * Wraps the private "MainActivity" SharedPreferences file with typed getters and setters, marked
 * JvmStatic for Java callers. The plain put methods write asynchronously through apply. The Sync
 * variants block on commit, so the value is on disk once they return. shouldShowCpSurvey works as
 * a one-shot flag, and restoreParameterVersions copies the stored version numbers into
 * UserManager.
 */
package pl.velvolin.helpers.m

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import pl.velvolin.helpers.managers.ListStyleManager
import pl.velvolin.logic.UserManager

object PreferencesHelper {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) = getPreferences(context).edit().putString(key, value)
        .apply()

    @SuppressLint("ApplySharedPref")
    @JvmStatic
    fun putStringSync(context: Context, key: String, value: String?) {
        // commit runs on the calling thread, and its boolean success result is discarded.
        getPreferences(context).edit().putString(key, value).commit()
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = getPreferences(context).edit().putBoolean(key,
            value).apply()

    @SuppressLint("ApplySharedPref")
    @JvmStatic
    fun putBooleanSync(context: Context, key: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(key, value).commit()
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = getPreferences(context).edit().putInt(key, value).apply()

    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String? = "") =
        getPreferences(context).getString(key, defaultValue)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean) =
        getPreferences(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun getInt(context: Context, key: String, defaultValue: Int = 0) =
        getPreferences(context).getInt(key, defaultValue)

    /**
     * Returns true only on the first call for this preferences file, because that same call sets
     * the flag, so every later call returns false.
     */
    fun shouldShowCpSurvey(context: Context): Boolean {
        val sp = getPreferences(context)
        val shown = sp.getBoolean("cp_survey_displayed", false)
        if (!shown) {
            // The edit extension applies asynchronously by default.
            sp.edit {
                putBoolean("cp_survey_displayed", true)
            }
        }
        return !shown
    }

    @JvmStatic
    fun restoreParameterVersions(context: Context) {
        ListStyleManager.restoreStyle(context)
        getPreferences(context).let {
            val userManager = UserManager
            userManager.setParametersVersion(it.getInt("parameters_version", 0))
            // A missing or null stored value becomes an empty string.
            userManager.apiParametersVersion = it.getString("api_parameters_version", "") ?: ""
            userManager.categoriesVersion = it.getInt("categories_version", 0)
        }
    }
}
