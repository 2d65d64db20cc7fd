package com.norravia.ui.widget

import android.content.Context
import android.widget.Toast

/**
 * The app's toast: builds a plain text toast, which the caller shows.
 */
object CustomToast {
    @JvmStatic
    fun makeText(context: Context, text: CharSequence?, duration: Int): Toast =
        Toast.makeText(context, text, duration)
}
