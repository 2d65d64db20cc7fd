/*
 * ViewPager that lets a nested ViewPager keep a horizontal drag unless that inner pager is already
 * at its edge in the drag direction. It also swallows IllegalArgumentException thrown while
 * intercepting touches.
 */
package pl.norravia.android.views.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class FixedParentViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (v !== this && v is ViewPager) {
            val pos = v.currentItem
            val count = v.adapter?.count
            return when {
                // With no adapter the inner pager is treated as scrollable.
                count == null -> true
                // With 3 pages at position 2, a negative dx returns false, so the outer pager
                // takes the drag.
                pos == count - 1 && dx < 0 -> false
                pos == 0 && dx > 0 -> false
                else -> true
            }
        }
        return super.canScroll(v, checkV, dx, x, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // During a fake drag touches are never intercepted.
            return !isFakeDragging && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
