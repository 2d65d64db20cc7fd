package com.norravia.ui.common

import android.content.Context
import android.content.res.Configuration

/**
 * Simple helper for Night mode
 */
object NightModeChecker {
    /**
     * @return true if the configuration of the context is in night mode
     */
    fun isNightMode(context: Context): Boolean {
        // Only the night bits of uiMode are compared, so the UI mode type bits never affect the
        // result.
        return (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
