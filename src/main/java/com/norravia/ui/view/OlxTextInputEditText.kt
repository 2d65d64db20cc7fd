/*
 * An edit text that adds a custom error drawable state, so state selectors in its drawables can
 * show an error look. The error property toggles that state.
 */
package com.norravia.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.norravia.ui.R

@Suppress("unused")
class OlxTextInputEditText(context: Context, attrs: AttributeSet) : TextInputEditText(context, attrs) {

    /**
     * Refreshes only on a real change, so setting the same value again triggers no redraw.
     */
    var error: Boolean = false
        set(hasError) {
            if (field != hasError) {
                field = hasError
                refreshDrawableState()
            }
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (error) {
            // Reserves one extra slot, because mergeDrawableStates writes into the free tail of
            // the array and needs room for the single error attribute.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeStates(drawableState, errorStateSet)
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }


    companion object {
        fun mergeStates(stateSetA: IntArray, stateSetB: IntArray) =
            View.mergeDrawableStates(stateSetA, stateSetB)

        private val errorStateSet = intArrayOf(R.attr.state_error)
    }
}
