@file:JvmName("ViewUtilsKt")

package com.norravia.databinding

import android.view.View
import android.widget.TextView

fun TextView.appendPaintFlags(flags: Int) {
    // ORs in the new flags, so flags already set stay set.
    paintFlags = flags or paintFlags
}

/**
 * INVISIBLE keeps the layout space; GONE removes it.
 */
fun setInvisibleWhen(view: View, invisible: Boolean) {
    view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun setVisibleWhen(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun setGoneIfNull(view: View, value: Any?) {
    view.visibility = if (value != null) View.VISIBLE else View.GONE
}
