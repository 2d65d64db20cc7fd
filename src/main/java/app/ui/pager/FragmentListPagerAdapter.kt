/*
 * Pager adapter backed by two parallel lists filled in order by addFragment; position n gives the
 * nth added fragment and its title.
 */
package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.pager.SparseFragmentPagerAdapter
import java.util.ArrayList

class FragmentListPagerAdapter(fm: FragmentManager) : SparseFragmentPagerAdapter<Fragment>(fm) {

    private val fragments = ArrayList<Fragment>()
    /**
     * Grows with fragments, so getPageTitle's index stays valid below getCount.
     */
    private val titles = ArrayList<String?>()

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = titles[position]

    override fun getItem(position: Int) = fragments[position]

    fun addFragment(fragment: Fragment, title: String?) {
        fragments.add(fragment)
        titles.add(title)
    }
}
