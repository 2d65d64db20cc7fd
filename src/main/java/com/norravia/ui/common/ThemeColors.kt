/*
 * Picks colors by whether the context's configuration is in night mode. They are offered as
 * top-level functions and as JvmStatic copies on ThemeColors that forward to them.
 */
package com.norravia.ui.common

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.res.ColorIds

/*
 * All color related things which are Theme aware
 */

fun nightAwareColor(context: Context, @ColorInt lightModeColor: Int): Int {
    // In night mode the given light color is ignored and the night background resource is
    // returned.
    return if (NightModeChecker.isNightMode(context)) {
        ContextCompat.getColor(context, ColorIds.nightBackground)
    } else {
        lightModeColor
    }
}

fun defaultBackgroundColor(context: Context): Int {
    return if (NightModeChecker.isNightMode(context))
        ContextCompat.getColor(context, ColorIds.nightBackground)
    else
        ContextCompat.getColor(context, ColorIds.dayBackground)

}

@ColorInt
fun dimmedColor(context: Context, @ColorInt color: Int): Int {
    // Night mode keeps 80% of the color and blends in 20% black; day mode returns the color
    // unchanged.
    return if (NightModeChecker.isNightMode(context)) ColorUtils.blendARGB(
        color,
        Color.BLACK,
        0.2f
    ) else color
}

/**
 * The functions above under the object name callers use.
 */
object ThemeColors {
    /**
     * The fully qualified names call the top-level functions, not these same-named methods.
     */
    @JvmStatic
    fun nightAwareColor(context: Context, @ColorInt lightModeColor: Int): Int =
        com.norravia.ui.common.nightAwareColor(context, lightModeColor)

    @JvmStatic
    fun defaultBackgroundColor(context: Context): Int = com.norravia.ui.common.defaultBackgroundColor(context)

    @JvmStatic
    @ColorInt
    fun dimmedColor(context: Context, @ColorInt color: Int): Int = com.norravia.ui.common.dimmedColor(context, color)
}
