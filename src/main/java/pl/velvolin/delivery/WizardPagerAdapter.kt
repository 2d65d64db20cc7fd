/*
 * Supplies the ViewPager with one fragment per wizard Page, each created by the Page itself. With
 * no page list it reports a single position holding an empty Fragment. A new list triggers a
 * refresh that rebuilds every fragment except the one on screen.
 */
package pl.velvolin.delivery

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.pager.SparseFragmentPagerAdapter
import com.tech.freak.wizardpager.model.Page
import pl.velvolin.activities.wizard.BaseFragment

class WizardPagerAdapter(fm: FragmentManager) : SparseFragmentPagerAdapter<BaseFragment>(fm) {

    private var wizardPages: List<Page>? = null
    private var currentFragment: Fragment? = null

    fun setPages(pages: List<Page>?) {
        this.wizardPages = pages
        notifyDataSetChanged()
    }

    /**
     * A null list counts as one page, the placeholder.
     */
    override fun getCount(): Int = wizardPages?.size ?: 1

    // Only the shown page keeps its position; the others, and the placeholder, are recreated after a change
    override fun getItemPosition(`object`: Any): Int {
        return if (`object` == currentFragment && `object` is BaseFragment) POSITION_UNCHANGED else POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // Remembers the page on screen so that getItemPosition can keep it during a refresh.
        currentFragment = `object` as Fragment
    }

    override fun getItem(i: Int): Fragment {
        // A null list, or a null fragment from a Page, falls back to a plain empty Fragment.
        return wizardPages?.get(i)?.createFragment() ?: Fragment()
    }
}
