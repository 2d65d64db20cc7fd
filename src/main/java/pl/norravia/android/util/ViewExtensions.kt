package pl.norravia.android.util

import android.view.View
import android.view.ViewGroup

/**
 * Top-level forms of the [ViewUtils] visibility helpers: VISIBLE when [visible], else GONE.
 */
@JvmName("applyVisibilityOf")
fun View?.applyVisibility(visible: Boolean = true) = ViewUtils.applyVisibility(this, visible)

fun applyVisibility(view: View?, visible: Boolean = true) = ViewUtils.applyVisibility(view, visible)

@JvmName("hideOne")
fun View?.hide() = ViewUtils.hide(this)

fun hide(vararg views: View?) = ViewUtils.hide(*views)

fun hideAll(vararg views: View?) = ViewUtils.setVisibilityAll(false, *views)

fun showAll(vararg views: View?) = ViewUtils.showAll(*views)

fun View?.gone() = ViewUtils.applyVisibility(this, false)

/**
 * True when the view is missing or not VISIBLE.
 */
val View?.isGone: Boolean
    @JvmName("isGoneView") get() = isGone(this)

@JvmName("setVisibleOrGoneOf")
fun View?.setVisibleOrGone(visible: Boolean) = ViewUtils.applyVisibility(this, visible)

fun setVisibleOrGone(view: View?, visible: Boolean) = ViewUtils.applyVisibility(view, visible)

/**
 * Makes the view VISIBLE.
 */
@JvmName("setVisibilityStateOf")
fun View?.setVisibilityState() = ViewUtils.applyVisibility(this)

fun setVisibilityState(view: View?) = ViewUtils.applyVisibility(view)

/**
 * Margins in pixels; does nothing for layouts whose params lack margins.
 */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) ViewUtils.setMargins(this, left, top, right, bottom)
}
