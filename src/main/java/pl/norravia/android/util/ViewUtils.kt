/*
 * View helpers for visibility, dp and px conversion, screen and action bar sizes, keyboard hiding,
 * margins and layout listeners. Every visibility helper goes through applyVisibility, so its rule
 * holds for all of them: visible beats invisible, and otherwise the view becomes GONE.
 */
package pl.norravia.android.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import base.ui.res.R

object ViewUtils {
    var screenWidth: Int = -1
    var screenHeight: Int = -1

    /**
     * With visible false, invisible picks INVISIBLE and otherwise GONE: (v, false, true) gives
     * INVISIBLE and (v, false) gives GONE. A null view is ignored.
     */
    @JvmStatic
    fun applyVisibility(view: View?, visible: Boolean = true, invisible: Boolean = false) {
        view?.also {
            if (visible) {
                it.visibility = View.VISIBLE
            } else if (invisible) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 30 px.
        return dp * (metrics.densityDpi / 160f)
    }

    @JvmStatic
    fun pxToDp(px: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Inverse of dpToPx: at 480 dpi, 30 px gives 10 dp.
        return px / (metrics.densityDpi / 160f)
    }

    @JvmStatic
    /** The size in pixels of the screen the view is shown on. */
    fun getScreenSize(view: View): Point {
        val metrics = view.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    fun getActionBarHeight(context: Context): Int {
        val attributes = context.theme.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
        // Falls back to 0 when the theme lacks actionBarSize; the value is truncated, not rounded.
        val height = attributes.getDimension(0, 0F).toInt()
        // The TypedArray must be recycled after reading, so height is read first.
        attributes.recycle()
        return height
    }

    @JvmStatic
    fun hide(vararg views: View?) {
        setVisibilityAll(false, *views)
    }

    /**
     * Hides the keyboard in an efficient way by relying on the current focused view in the given activity.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val view = activity.currentFocus
        // With no focused view there is no window token, so nothing is hidden; HIDE_NOT_ALWAYS
        // leaves a keyboard opened with SHOW_FORCED.
        if (view != null && service != null) {
            service.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    @JvmStatic
    fun hideKeyboardFromView(view: View) {
        // Flag 0 hides the keyboard whether or not it was forced open.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun isVisible(view: View?): Boolean {
        return view != null && view.visibility == View.VISIBLE
    }

    @JvmStatic
    fun removeLayoutListener(v: View, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
        val treeObserver = v.viewTreeObserver
        // Removing a listener from an observer that is no longer alive throws, so the check comes
        // first.
        if (treeObserver.isAlive) {
            treeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    @JvmStatic
    fun setMargins(v: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Views whose layout params carry no margins are left unchanged; requestLayout makes the
        // new margins take effect.
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(left, top, right, bottom)
            v.requestLayout()
        }
    }

    @JvmStatic
    fun setVisibilityAll(visible: Boolean, vararg views: View?) {
        for (v in views)
            applyVisibility(v, visible)
    }

    @JvmStatic
    fun hideCompletely(view: View?) {
        applyVisibility(view, false)
    }

    @JvmStatic
    fun setVisibilityFlag(view: View?, visible: Boolean) {
        applyVisibility(view, visible)
    }

    @JvmStatic
    fun show(view: View?) {
        applyVisibility(view)
    }

    @JvmStatic
    fun showAll(vararg views: View?) {
        setVisibilityAll(true, *views)
    }
}
