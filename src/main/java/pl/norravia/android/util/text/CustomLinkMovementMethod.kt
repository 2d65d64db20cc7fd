/*
 * Handles touches on a TextView's text. A press on a ClickableSpan selects that span's text. A
 * lift on a URLSpan hands its url to onLinkClickListener instead of calling the span's onClick.
 * Touches off any span clear the selection and go on to LinkMovementMethod. instance is one shared
 * object, created on first use.
 */
package pl.norravia.android.util.text

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class CustomLinkMovementMethod : LinkMovementMethod() {
    /**
     * When this is null, lifts on links are still consumed but nothing is called. Spans that are
     * not URLSpan are consumed the same way.
     */
    var onLinkClickListener: ((String) -> Unit)? = null

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent,
    ): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Padding is subtracted and scroll added to turn view coordinates into layout
            // coordinates, so the offset found is the character under the finger even in scrolled
            // text.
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
                    onLinkClickListener?.let {
                        link[0].let { clickableSpan ->
                            if (clickableSpan is URLSpan) {
                                clickableSpan.url?.let(it::invoke)
                            }
                        }
                    }
                } else {
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]),
                    )
                }
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        private val lazyInstance = lazy { CustomLinkMovementMethod() }

        val instance by lazyInstance
    }
}
