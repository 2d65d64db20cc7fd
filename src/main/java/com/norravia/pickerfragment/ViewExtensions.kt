/*
 * Small view helpers that hide the soft keyboard for a view's window and scroll a RecyclerView
 * only when a position is given.
 */
package com.norravia.pickerfragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

internal fun hideKeyboard(view: View) {
    // A missing service gives null, so the keyboard call is skipped instead of throwing.
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as
            InputMethodManager?
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

internal fun RecyclerView.scrollToPosition(index: Int?)
{
    // This calls RecyclerView's member scrollToPosition(Int), because members win over extensions,
    // so the call does not recurse; a null index does nothing.
    index?.let { scrollToPosition(it) }
}
