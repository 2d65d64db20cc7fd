/*
 * A ViewPager that the user cannot page by swiping or with keys: both touch handlers return false
 * so gestures pass through unhandled, and executeKeyEvent refuses arrow and tab paging. Pages
 * change only when code sets the current item.
 */
package com.norravia.sellerreputation.feedback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

internal class FeedbackViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return false
    }
}
