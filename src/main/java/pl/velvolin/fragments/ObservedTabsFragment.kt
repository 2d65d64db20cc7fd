/*
 * Hosts a pager of observed ads and, when a Koin flag allows, observed searches, with the current
 * ad count added to the ads tab title. On first creation it picks the starting tab from an intent
 * extra or from the two managers' counts, tracks the matching pageview, and may show an info
 * bottom sheet to users who are not logged in. A shared view model supplies the ad count, a
 * broadcast receiver is registered only between onResume and onPause, and onUpdate passes
 * refreshes to the fragment on the current page.
 */
package pl.velvolin.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sirmamobile.prodavalnik.R
import observed.ObservedAdsReceiver
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import pl.norravia.android.util.ToastUtils
import pl.norravia.interfaces.RefreshCallback
import pl.velvolin.app.observed.fragment.ObservedAdsListFragment
import pl.velvolin.app.observed.fragment.ObservedAdsViewModel
import pl.velvolin.app.observed.fragment.ObservedInfoDialogFragment
import pl.velvolin.app.observed.fragment.ObservedSearchListFragment
import pl.velvolin.fragments.pager.TabsFragmentBase
import pl.velvolin.fragments.pager.TitledPagerAdapter
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.ObservedSearchesManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.tracker2.pageview.myaccount.MyObservedAdsPageview
import pl.velvolin.tracker2.pageview.myaccount.MyObservedSearchesPageview
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal open class ObservedTabsFragment : TabsFragmentBase<ObservedTabsFragment.TabsPagerAdapter>(), RefreshCallback,
    ObservedAdsReceiver.AdObservedListener {

    override fun getLayoutId() = R.layout.fragment_obs_tab_without

    private lateinit var observedAdReceiverHelper: ObservedAdsReceiver

    /**
     * Both flags come from Koin by named qualifier and are resolved lazily on first access.
     */
    private val shouldShowConversionPrompt: Boolean by inject(qualifier = named("anonymous_conversion_prompt"))
    private val shouldShowObservedSearches: Boolean by inject(qualifier = named("should_show_observed_searches"))
    /**
     * The view model is scoped to the host activity, so other fragments of that activity share the
     * same instance and count.
     */
    private val observedAdsViewModel: ObservedAdsViewModel by sharedViewModel()
    private val observedManager: ObservedAdsManager by inject()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs only on first creation, so a restored fragment keeps its page and does not track or
        // prompt again.
        if (savedInstanceState == null) {
            // When searches are shown, && binds tighter than ||, so the searches tab opens when the intent
            // asks for it, or when there are no observed ads but at least one observed search.
            if (shouldShowObservedSearches && (lifecycleActivity?.intent?.getBooleanExtra("key_observed_search", false) == true ||
                observedManager.count() == 0 && ObservedSearchesManager.getSearchCount() > 0)
            ) {
                // Removing the extra stops a later read of the same intent from forcing the
                // searches tab again.
                lifecycleActivity?.intent?.removeExtra("key_observed_search")
                // Index 1 is the searches page, which exists only when shouldShowObservedSearches
                // is true, and the condition above requires that.
                viewPager.currentItem = 1
                MyObservedSearchesPageview().track(context)
            } else {
                MyObservedAdsPageview().track(context)
            }

            // The bottom sheet appears only for users who are not logged in and only while the
            // conversion prompt flag is set.
            if (!UserNameManager.instance.isLoggedIn() && shouldShowConversionPrompt) {
                lifecycleActivity?.let {
                    ObservedInfoDialogFragment.create().show(it.supportFragmentManager, "ObservedInfoBottomSheetFragment")
                }
            }
        }

        // This runs on restore as well, and because it is bound to viewLifecycleOwner the observer
        // is dropped when the view is destroyed.
        observedAdsViewModel.getAdsCount().observe(viewLifecycleOwner) {
            refreshTabTitle(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver must exist before onResume and onPause use it, since the lateinit field
        // would throw if read earlier.
        observedAdReceiverHelper = ObservedAdsReceiver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The tabs view is removed from its container whenever this fragment's view is destroyed.
        val container = tabsContainer

        if (container != null) {
            val view = tabsView
            container.removeView(view)
        }
    }

    override fun onPause() {
        super.onPause()

        // Unregistering here pairs with registering in onResume, so ad broadcasts are received
        // only while the fragment is resumed.
        context?.let {
            observedAdReceiverHelper.unregister(it)
        }
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            observedAdReceiverHelper.register(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (lifecycleActivity as? AppCompatActivity)?.let {
            // The toolbar from this fragment's layout becomes the action bar only when the host is
            // an AppCompatActivity.
            it.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
            it.supportActionBar?.setTitle(R.string.menu_favourites)
        }
    }

    private fun refreshTabTitle(count: Int) {
        // For count 3 the title becomes the obs_ads string followed by " (3)", and for count 0 it
        // is the plain string.
        val title = context?.getString(R.string.obs_ads) + if (count > 0) " ($count)" else ""
        tabLayout.getTabAt(0)?.text = title
    }

    /**
     * The searches flag decides whether the adapter gets one title or two.
     */
    override fun createAdapter(context: Context, childManager: FragmentManager) =
        TabsPagerAdapter(context, childManager, shouldShowObservedSearches)

    override fun onError(message: String) {
        ToastUtils.makeToastForFragment(this, message)
    }

    override fun onAdObservedChanged(adId: String?, addedToObserved: Boolean) {
    }

    override fun onUpdate() {
        // instantiateItem hands back the fragment already shown on the current page
        (viewPager.adapter?.instantiateItem(viewPager, viewPager.currentItem) as? RefreshCallback)?.onUpdate()
    }

    /**
     * The titles list has two entries (ads, searches) when showSearches is true and only the ads
     * title otherwise.
     */
    internal open class TabsPagerAdapter(context: Context, fm: FragmentManager, showSearches: Boolean) :
        TitledPagerAdapter(
            fm, context,
            if (showSearches)
                listOf(context.getString(R.string.obs_ads), context.getString(R.string.obs_searches))
            else
                listOf(context.getString(R.string.obs_ads))
        ) {

        /**
         * Index 0 builds the observed ads list, and any other index builds the observed searches
         * list.
         */
        override fun getItem(i: Int): Fragment =
            if (i == 0) ObservedAdsListFragment.create() else ObservedSearchListFragment.newInstance()
    }

    companion object
}
