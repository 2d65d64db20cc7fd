package pl.velvolin.helpers

import android.content.Context

/**
 * One entry point to the app's preference stores: the main preferences and the tooltip hints.
 */
object PreferencesProvider {
    val PreferencesHelper = pl.velvolin.helpers.m.PreferencesHelper

    val TooltipHintPreferences = pl.velvolin.helpers.m.TooltipHintPreferences

    fun getInt(context: Context, key: String, defaultValue: Int = 0) =
        PreferencesHelper.getInt(context, key, defaultValue)

    fun putInt(context: Context, key: String, value: Int) = PreferencesHelper.putInt(context, key, value)
}
