package pl.velvolin.helpers

import android.content.Context
import android.util.TypedValue

object ThemeUtils {

    @JvmStatic
    fun resolveThemeAttribute(context: Context, themeAttr: Int): Int {
        val value = TypedValue()
        val theme = context.theme
        // Passing true follows references, so data holds the final resolved value.
        theme.resolveAttribute(themeAttr, value, true)
        return value.data
    }

}
