package pl.velvolin.android.views.indicator

import androidx.viewpager.widget.ViewPager

/**
 * A view that shows which page of a [ViewPager] is on screen. It listens to the pager itself and
 * hands every page change on to the listener set through [setOnPageChangeListener].
 */
interface PageIndicator : ViewPager.OnPageChangeListener {
    fun setViewPager(viewPager: ViewPager)
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?)
}
