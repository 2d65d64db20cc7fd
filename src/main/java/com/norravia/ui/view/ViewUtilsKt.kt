/*
 * Show and hide the soft keyboard for a view, with @JvmName wrappers for Java callers, plus a
 * click throttle.
 */
package com.norravia.ui.view

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager?)?.showSoftInput(this, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

@JvmName("showKeyboardOf")
fun showKeyboard(view: View) = view.showKeyboard()

/**
 * Returns the value to store as the next lastClickTime. The action runs and now is returned only
 * when more than interval ms have passed, or when the uptime is still below interval. For example,
 * last 1000, interval 500 and now 1400 returns 1000 without running the action.
 */
fun throttleClick(lastClickTime: Long, interval: Int, action: (() -> Unit)?): Long {
    val clickTime = SystemClock.elapsedRealtime()

    if (clickTime < interval || clickTime > lastClickTime + interval) {
        action?.invoke()
        return clickTime
    }

    return lastClickTime
}
