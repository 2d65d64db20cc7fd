/*
 * Link movement method that keeps text selectable. The cursor starts at the end of the text and
 * arbitrary selection is allowed. A press on a ClickableSpan selects its text, and a lift calls
 * the span's own onClick. Touches off spans, and other actions, go to Touch.onTouchEvent. Unlike
 * CustomLinkMovementMethod, nothing here clears the current selection.
 */
package pl.norravia.android.util.text

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class SelectableCustomLinkMovementMethod : LinkMovementMethod() {
    override fun initialize(
        view: TextView?,
        text: Spannable,
    ) {
        Selection.setSelection(text, text.length)
    }

    override fun onTakeFocus(
        view: TextView,
        text: Spannable,
        dir: Int,
    ) {
        // Focus arriving forward or downward moves the cursor to the end only while no layout
        // exists yet. Focus from any other direction always moves it to the end.
        if (dir and (View.FOCUS_FORWARD or View.FOCUS_DOWN) != 0) {
            if (view.layout == null) {
                Selection.setSelection(text, text.length)
            }
        } else {
            Selection.setSelection(text, text.length)
        }
    }

    override fun canSelectArbitrarily(): Boolean = true

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent,
    ): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    // Only the first span at the offset is used when spans overlap. Returning true
                    // keeps the event from Touch.onTouchEvent, so no scroll is applied.
                    link[0].onClick(widget)
                } else {
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]),
                    )
                }
                return true
            }
        }

        return Touch.onTouchEvent(widget, buffer, event)
    }

    companion object {
        private val lazyInstance = lazy { SelectableCustomLinkMovementMethod() }

        val instance by lazyInstance
    }
}
