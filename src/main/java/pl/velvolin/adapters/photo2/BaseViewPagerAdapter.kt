/*
 * Base pager adapter for plain views. Subclasses build each page in createView. The adapter adds
 * the page to the container, records it by position in views, and removes it from both when the
 * pager destroys it.
 */
package pl.velvolin.adapters.photo2

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class BaseViewPagerAdapter<T : View>(private val context: Context) : PagerAdapter() {
    val views: SparseArray<T> = SparseArray()

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        views.remove(position)
        container.removeView(any as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(context, container, position)
        views.put(position, view)
        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    /**
     * Returning POSITION_NONE makes the pager destroy and recreate every page on
     * notifyDataSetChanged, so each page is rebuilt from current data.
     */
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

    abstract fun createView(context: Context, container: ViewGroup, position: Int): T

}
