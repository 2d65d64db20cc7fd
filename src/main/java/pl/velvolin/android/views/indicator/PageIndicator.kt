package pl.velvolin.android.views.indicator

import androidx.viewpager.widget.ViewPager

/**
 * A view that shows which page of a ViewPager is selected. It listens to the pager itself and
 * passes each page change on to the listener set with setOnPageChangeListener.
 */
interface PageIndicator : ViewPager.OnPageChangeListener {

    fun setViewPager(view: ViewPager)

    fun setViewPager(view: ViewPager, initialPosition: Int)

    fun setCurrentItem(item: Int)

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?)

    fun notifyDataSetChanged()
}
