/*
 * Mirrors the layout's error into an error-aware child edit text. Non-empty error text turns its
 * error state on, and null or empty turns it off.
 */
package com.norravia.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

@Suppress("unused")
open class OlxTextInputLayout(context: Context, attrs: AttributeSet) : TextInputLayout(context, attrs) {
    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)

        (editText as? OlxTextInputEditText)?.error = !errorText.isNullOrEmpty()
    }
}
