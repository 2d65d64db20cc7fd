/*
 * Tracks each fragment the pager instantiates, indexed by position, and drops it when the pager
 * destroys that item.
 */
package app.ui.pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.pager.SavedStatePagerAdapter

abstract class CachingFragmentPagerAdapter<T : Fragment>(fragmentManager: FragmentManager) : SavedStatePagerAdapter(fragmentManager) {

    private val fragments = SparseArray<T>()

    /**
     * Removes the entry before the superclass destroys the item, so the map drops pages as they
     * go.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): T {
        val fragment = super.instantiateItem(container, position) as T
        fragments.put(position, fragment)
        return fragment
    }
}
