/*
 * Forwards each change of this ScrollView's scroll position to at most one listener, passing the
 * view itself with the new and old offsets.
 */
package pl.norravia.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells one listener of each change of its scroll position.
 */
open class NotifyingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    interface OnScrollChangedListener {
        fun onScrollChanged(who: ScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    private var onScrollChangedListener: OnScrollChangedListener? = null

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    fun setOnScrollChangedListener(listener: OnScrollChangedListener?) {
        onScrollChangedListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The superclass handling runs first, then the listener is told.
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
