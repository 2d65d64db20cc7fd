@file:JvmName("TextViewKt")

package com.norravia.databinding

import android.widget.TextView
import androidx.core.text.HtmlCompat

fun TextView.setHtmlText(text: String) {
    // Legacy mode separates block elements with two newlines.
    setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
}
