/*
 * Parse EditText contents as floats, with unparseable text read as the default, and swap two
 * fields' texts when the first is larger: 9 and 3 become 3 and 9.
 */
package com.norravia.ui.view

import android.widget.EditText

fun EditText.floatText(default: Float = 0f): Float = text.toString().toFloatOrNull() ?: default

fun EditText.swapIfHigherThan(other: EditText) {
    if (this.text.isNotEmpty() && other.text.isNotEmpty() && this.floatText() > other.floatText()) {
        val otherText = other.text
        other.setText(this.text)
        
        this.setText(otherText)
    }
}
