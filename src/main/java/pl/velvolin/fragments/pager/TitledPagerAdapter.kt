/*
 * Base pager adapter whose page count and page titles both come from the titles list, giving one
 * page per title; subclasses supply the fragments.
 */
package pl.velvolin.fragments.pager

import android.content.Context
import androidx.fragment.app.Fragment
import app.fragment.pager.SparseFragmentPagerAdapter
import androidx.fragment.app.FragmentManager

abstract class TitledPagerAdapter(
    fm: FragmentManager,
    context: Context,
    private val titles: List<String>
) : SparseFragmentPagerAdapter<Fragment>(fm) {

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(i: Int): CharSequence? {
        // Throws IndexOutOfBoundsException when i is outside 0 until titles.size.
        return titles[i]
    }
}
