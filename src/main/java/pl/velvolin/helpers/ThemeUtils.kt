package pl.velvolin.helpers

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

object ThemeUtils {

    @JvmStatic
    fun resolveThemeAttribute(context: Context, themeAttr: Int): Int {
        val value = TypedValue()
        val theme = context.theme
        // Passing true follows references, so data holds the final resolved value, except for a
        // colour state list: that resolves to its file, and its default colour is the value.
        theme.resolveAttribute(themeAttr, value, true)
        return if (value.type == TypedValue.TYPE_STRING) ContextCompat.getColor(context, value.resourceId)
        else value.data
    }

}
