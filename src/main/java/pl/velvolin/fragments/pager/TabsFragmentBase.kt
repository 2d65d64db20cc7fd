package pl.velvolin.fragments.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sirmamobile.prodavalnik.R

/**
 * Fragment with tabs over a pager. The layout from getLayoutId must hold a TabLayout (R.id.tabs)
 * and a ViewPager (R.id.pager); the pages come from createAdapter, built on the child fragment
 * manager.
 */
abstract class TabsFragmentBase<A : PagerAdapter> : Fragment() {

    protected lateinit var viewPager: ViewPager
    protected lateinit var tabLayout: TabLayout
    protected lateinit var adapter: A

    /** The tabs view. */
    protected val tabsView: View
        get() = tabLayout

    /** The view group holding the tabs, null when they are not attached. */
    protected val tabsContainer: ViewGroup?
        get() = tabLayout.parent as? ViewGroup

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun createAdapter(context: Context, childManager: FragmentManager): A

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        viewPager = view.findViewById(R.id.pager)
        tabLayout = view.findViewById(R.id.tabs)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = createAdapter(requireContext(), childFragmentManager)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
    }
}
