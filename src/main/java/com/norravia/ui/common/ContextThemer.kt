package com.norravia.ui.common

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorInt
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.ColorUtils
import app.res.StyleIds

/**
 * Enables styling a part of an underlying UI based on the mostly
 * visible UI part.
 *
 * useful when we want to apply the night mode to some components after the mask is applied to underlying UI.
 */
object ContextThemer {

    fun createThemedContext(context: Context, @ColorInt maskColor: Int): Context {
        /*
        *  A dark mask color forces night mode on the underlying components,
        *  a light one forces day mode.
        */

        val uiMode = if (ColorUtils.calculateLuminance(maskColor) < 0.5) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO

        // The configuration is copied, so the original context's configuration stays unchanged. A
        // mask luminance below 0.5 forces night mode.
        val newConfig = Configuration(context.resources.configuration).apply {
            // Only the night bits are replaced. The UI mode type bits are kept.
            this.uiMode = uiMode or (this.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        }

        // The overlay theme is applied on top of the context's own theme, with the forced
        // configuration, so its resources resolve for that mode.
        return ContextThemeWrapper(context, StyleIds.themeOverlay).apply { applyOverrideConfiguration(newConfig) }
    }
}
