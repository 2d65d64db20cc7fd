package com.norravia.common.text

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that reports only the finished text; the before/on-change steps do nothing.
 */
abstract class SimpleTextWatcher : TextWatcher {

    abstract fun onTextChange(s: String?)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        onTextChange(s?.toString())
    }
}
