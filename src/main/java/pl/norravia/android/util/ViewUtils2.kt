/*
 * Helpers for Android views: null-tolerant visibility setters and checks, a display size lookup, a
 * delayed fade-in then fade-out chain, and a touch-outside check that hides the keyboard and
 * clears focus. The top-level functions do the work. ViewUtils2 and KeyboardUtils forward to them
 * through @JvmStatic members, so Java callers reach them as static methods.
 */
package pl.norravia.android.util

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/**
 * Each call returns a new Point, so changing it leaves the width and height stored in ViewUtils
 * unchanged.
 */
val View.screenSize: Point
    get() {
        // Size is read on each call and stored in ViewUtils. -1 for both fields marks it as not yet read,
        // and the stored values follow the current orientation and window size.
        with(ViewUtils) {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            if (screenWidth != size.x || screenHeight != size.y) {
                screenWidth = size.x
                screenHeight = size.y
            }
            return Point(screenWidth, screenHeight)
        }
    }

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun hideView(view: View?) {
    view?.apply { visibility = View.GONE }
}

fun invisibleView(view: View?) {
    view?.apply { visibility = View.INVISIBLE }
}

fun showView(view: View?) {
    view?.apply { visibility = View.VISIBLE }
}

fun setVisible(view: View?, isVisible: Boolean) = ViewUtils.applyVisibility(view, isVisible)

/**
 * Null, INVISIBLE and GONE all count here, so the result is always the negation of
 * ViewUtils2.isVisible.
 */
fun isGone(view: View?): Boolean = view?.visibility != View.VISIBLE

/**
 * endingAtMillis becomes the delay counted from the end of the fade-in animation, not from this
 * call. For example, (500, 2000) fades in 500 ms after the call, starts fading out 2000 ms after
 * the fade-in ends, and leaves the view GONE.
 */
fun View.animateFadeInAndOutDelayed(showAtMillis: Long, endingAtMillis: Long) {
    postDelayed(FadeInRunnable(this, endingAtMillis), showAtMillis)
}

fun View.containsTouchEvent(event: MotionEvent): Boolean =
    Rect().apply {
        getGlobalVisibleRect(this)
    }.contains(event.x.toInt(), event.y.toInt())

fun View.hideKeyboardOnTouchOutside(event: MotionEvent) {
    // Only ACTION_DOWN is tested, so each gesture is checked once at its start and never on moves
    // or lifts.
    if (event.action != MotionEvent.ACTION_DOWN) {
        return
    }

    if (!containsTouchEvent(event)) {
        ViewUtils.hideKeyboardFromView(this)
        clearFocus()
    }
}

/**
 * The functions above under the object name callers use.
 */
object ViewUtils2 {
    @JvmStatic
    fun hideView(view: View?) = pl.norravia.android.util.hideView(view)

    @JvmStatic
    fun invisibleView(view: View?) = pl.norravia.android.util.invisibleView(view)

    @JvmStatic
    fun showView(view: View?) = pl.norravia.android.util.showView(view)

    @JvmStatic
    fun setVisible(view: View?, isVisible: Boolean) = pl.norravia.android.util.setVisible(view, isVisible)

    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.isVisible == true

    @JvmStatic
    fun hideKeyboardOnTouchOutside(view: View, event: MotionEvent) = view.hideKeyboardOnTouchOutside(event)
}

/**
 * Keyboard helpers under the object name callers use.
 */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboardOnTouchOutside(view: View, event: MotionEvent) = view.hideKeyboardOnTouchOutside(event)
}
