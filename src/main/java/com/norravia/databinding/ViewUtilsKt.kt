/*
 * Small view helpers for paint flags, visibility toggles and top-margin spacing.
 */
@file:JvmName("ViewUtilsKt")

package com.norravia.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

fun TextView.appendPaintFlags(flags: Int) {
    // Bitwise OR keeps the existing flags, so this can add flags but never clear them.
    paintFlags = flags or paintFlags
}

fun setInvisibleWhen(view: View, invisible: Boolean) {
    // INVISIBLE keeps the view's layout space, while GONE removes it.
    view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun setVisibleWhen(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun setGoneIfNull(view: View, value: Any?) {
    view.visibility = if (value != null) View.VISIBLE else View.GONE
}

/**
 * Puts [spacingDp] dp of space above the view, as its top margin.
 */
fun applySpacingDp(view: View, spacingDp: Int) {
    // Views without margin layout params are left unchanged. For example, 8 dp at density 2.5
    // gives 20 px, and fractions are truncated.
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = (spacingDp * view.resources.displayMetrics.density).toInt()
    view.layoutParams = params
}
