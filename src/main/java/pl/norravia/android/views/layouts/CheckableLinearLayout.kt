/*
 * LinearLayout that is checkable as a whole and mirrors its checked flag onto a CheckedTextView
 * child found after inflation. Its own checked field is what isChecked reports. setChecked and
 * toggle update that field, forward the change to the child if there is one, and ask for the
 * drawable state to be rebuilt so that onCreateDrawableState can add state_checked for checked
 * selectors.
 */
package pl.norravia.android.views.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.CheckedTextView
import android.widget.LinearLayout

class CheckableLinearLayout : LinearLayout, Checkable {
    private var checkedTextView: CheckedTextView? = null
    private var checked: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()

        val count = childCount
        // Only direct children are scanned, and if several are CheckedTextViews the last one wins.
        for (i in 0 until count) {
            val v = getChildAt(i)
            if (v is CheckedTextView) {
                checkedTextView = v
            }
        }
    }

    override fun setChecked(b: Boolean) {
        checked = b
        checkedTextView?.setChecked(b)
        refreshDrawableState()
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        checked = !checked
        checkedTextView?.toggle()
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    private fun mergeStates(drawables: IntArray, extra: IntArray): IntArray {
        return View.mergeDrawableStates(drawables, extra)
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

}
