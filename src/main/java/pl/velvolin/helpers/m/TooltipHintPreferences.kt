/*
 * Keeps one-shot hint flags in a separate preferences file. Each shouldShow method returns true
 * the first time it is called for its key and marks the key as shown in that same call, so every
 * later call returns false. The write goes through apply, so it is asynchronous. Of these checks,
 * only the observed-ad one is JvmStatic.
 */
package pl.velvolin.helpers.m

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object TooltipHintPreferences {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("olx_hints_preferences", Context.MODE_PRIVATE)

    fun shouldShowChatTooltip(context: Context) = getPreferences(context).run {
        val shown = getBoolean("chat_tooltip_hint", false)
        if (!shown) {
            // The flag is saved before the method returns, so the hint counts as shown even if the
            // caller never displays it.
            edit { putBoolean("chat_tooltip_hint", true) }
        }
        !shown
    }

    @JvmStatic
    fun shouldShowObservedAdTooltip(context: Context) = getPreferences(context).run {
        val shown = getBoolean("observed_ad_tooltip_hint", false)
        if (!shown) {
            edit { putBoolean("observed_ad_tooltip_hint", true) }
        }
        !shown
    }

    fun shouldShowObservedSearchTooltip(context: Context) = getPreferences(context).run {
        val shown = getBoolean("observed_search_tooltip_hint", false)
        if (!shown) {
            edit { putBoolean("observed_search_tooltip_hint", true) }
        }
        !shown
    }

    fun shouldShowTopUpFundsInfo(context: Context) = getPreferences(context).run {
        val shown = getBoolean("top_up_funds_info_hint", false)
        if (!shown) {
            edit { putBoolean("top_up_funds_info_hint", true) }
        }
        !shown
    }
}
