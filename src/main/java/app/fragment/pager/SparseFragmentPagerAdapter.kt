/*
 * Tracks which fragments a state pager adapter currently has instantiated, keyed by position in a
 * sparse array. instantiateItem records each fragment the superclass hands back and destroyItem
 * removes it, so getFragmentAt and fragmentList reflect only live pages; putFragment registers one
 * by hand.
 */
package app.fragment.pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import pl.norravia.android.util.CollectionUtils

abstract class SparseFragmentPagerAdapter<T : Fragment>(fm: FragmentManager) : SavedStatePagerAdapter(fm) {
    private val fragments = SparseArray<T>()

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    val fragmentList: List<T>
        get() = CollectionUtils.sparseToList(fragments)

    fun getFragmentAt(position: Int): T? {
        return fragments.get(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): T {
        val fragment = super.instantiateItem(container, position) as T
        fragments.put(position, fragment)
        return fragment
    }

    fun putFragment(fragment: T, position: Int) {
        fragments.put(position, fragment)
    }
}
