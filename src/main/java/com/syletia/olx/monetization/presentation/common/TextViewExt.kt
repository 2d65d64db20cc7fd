/*
 * Sets a TextView's text from a string or a resource, or hides the view with GONE when given null.
 */
package com.syletia.olx.monetization.presentation.common

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes


internal fun TextView.setTextOrHide(text: CharSequence?) {
    visibility = if (text != null) View.VISIBLE else View.GONE
    // On null the old text is kept and only hidden.
    text?.let { this.text = it }
}

internal fun TextView.setTextOrHide(@StringRes resId: Int?) {
    visibility = if (resId != null) View.VISIBLE else View.GONE
    resId?.let { setText(it) }
}
