/*
 * Draws a filled bar under the current ViewPager page and keeps it in step while the pager
 * scrolls. setViewPager binds a pager and registers this view as its page-change listener. The
 * scroll callbacks store the page and its fractional offset, then redraw, and onDraw turns those
 * two values into the bar's left edge. The other callbacks are only passed on to the optional
 * outer listener. setCurrentItem works only after a pager has been bound.
 */
package pl.velvolin.android.views.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.sirmamobile.prodavalnik.R

/**
 * Draws a bar under the selected page, one page's share of the width wide, that follows the pager
 * while it scrolls.
 */
class UnderlinePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PageIndicator {

    /**
     * Anti-aliased paint that takes its colour from an app colour resource, read once when the
     * view is built.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.olx_teal_primary)
    }
    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var currentPage = 0
    private var positionOffset = 0f

    override fun setViewPager(view: ViewPager) {
        // Binding the same pager again returns early, so this view is never added as its listener
        // twice.
        if (viewPager === view) {
            return
        }
        // Unregisters from the old pager before switching, so that pager's scrolls stop moving the
        // bar.
        viewPager?.removeOnPageChangeListener(this)
        // A pager without an adapter throws IllegalStateException here, before it is stored or
        // listened to.
        checkNotNull(view.adapter) { "ViewPager does not have adapter instance." }
        viewPager = view
        view.addOnPageChangeListener(this)
        currentPage = view.currentItem
        positionOffset = 0f
        invalidate()
    }

    override fun setViewPager(view: ViewPager, initialPosition: Int) {
        setViewPager(view)
        setCurrentItem(initialPosition)
    }

    override fun setCurrentItem(item: Int) {
        // Throws IllegalStateException if no pager is bound; otherwise moves the pager and the bar
        // together.
        val pager = checkNotNull(viewPager) { "ViewPager has not been bound." }
        pager.currentItem = item
        currentPage = item
        invalidate()
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    override fun notifyDataSetChanged() {
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The pager reports the page at the left edge plus a 0..1 offset into the next one, which
        // onDraw adds together.
        currentPage = position
        this.positionOffset = positionOffset
        invalidate()
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no pager, no adapter or an empty adapter nothing is drawn, which also avoids
        // dividing by zero.
        val count = viewPager?.adapter?.count ?: 0
        if (count == 0) {
            return
        }
        // For example, a width of 300 with no padding and 3 pages gives pageWidth 100; on page 1
        // at offset 0.5, left is 150 and the bar spans 150 to 250.
        val pageWidth = (width - paddingLeft - paddingRight) / count.toFloat()
        val left = paddingLeft + pageWidth * (currentPage + positionOffset)
        canvas.drawRect(left, paddingTop.toFloat(), left + pageWidth, (height - paddingBottom).toFloat(), paint)
    }
}
