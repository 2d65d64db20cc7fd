/*
 * Resolves a theme dimension attribute to whole pixels using the display metrics, or returns
 * default when the theme lacks the attribute.
 */
package pl.norravia.android.util

import android.content.Context
import android.util.TypedValue

internal fun resolveThemeDimension(context: Context, attr: Int, default: Int): Int {
    val tv = TypedValue()
    val attribute = context.theme.resolveAttribute(attr, tv, true)
    return if (attribute) TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
    else default
}
