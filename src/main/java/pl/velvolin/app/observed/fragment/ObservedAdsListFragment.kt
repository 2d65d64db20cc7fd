/*
 * Shows the user's observed ads in a list screen built on inherited members such as items,
 * mainList, adapter, reload and totalRows. This class supplies the observed-ads loader, the tile
 * adapter, and a layout manager chosen from the style held by ListStyleManager. On resume it asks
 * the shared view model to refresh observed IDs, and it reloads when the manager's count differs
 * from the loaded items. Unobserving an ad removes it locally, and an adapter observer pushes
 * totalRows into the view model's count. A toolbar popup switches the style, which rebuilds the
 * mediator, layout manager and adapter while keeping the scroll position.
 */
package pl.velvolin.app.observed.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import app.startup.prefs.AppPreferences
import app.loader.api.ApiLoader
import app.recycler.adapter.AdapterMediator
import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.MediatorAdapter
import javax.inject.Inject
import org.koin.android.ext.android.inject as koinInject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norravia.android.util.MenuTinter
import pl.velvolin.app.adslist.list.adapter.TileAdListAdapter
import pl.velvolin.app.adslist.data.BaseAdListModel
import pl.velvolin.app.adslist.data.NoResultTileTexts
import pl.velvolin.app.adslist.helper.ViewTypePopup
import pl.velvolin.app.newhomepage.ItemSpacingDecoration
import pl.velvolin.app.observed.loader.ObservedAdsLoader
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType
import pl.velvolin.fragments.recycler.ListingTypeLayoutAndIntermediaryFactory
import pl.velvolin.helpers.managers.ListStyleManager
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.tracker2.pageview.myaccount.MyObservedAdsPageview

class ObservedAdsListFragment : HiltObservedAdsListFragment() {

    @Inject
    lateinit var configurationPreference: AppPreferences

    private val observedViewModel by sharedViewModel<ObservedAdsViewModel>()

    /**
     * Makes the pageview fire once per visible period. It is cleared when the fragment becomes
     * hidden and is kept across recreation through the saved-state bundle.
     */
    private var alreadyTracked = false
    private val observedAdsManager by koinInject<ObservedAdsManager>()
    private val appConfig by koinInject<PhotoSizes>()
    private val adListDataStore by koinInject<NoResultTileTexts>()
    private var viewTypeImage: ImageView? = null

    private lateinit var managerAndLayoutFactory: ListingTypeLayoutAndIntermediaryFactory
    /**
     * This is read from the singleton on every access, so it reflects the latest setStyle or
     * saveStyle call.
     */
    private val currentViewType
        get() = ListStyleManager.instance.currentStyle

    override val contentLayoutRes: Int = R.layout.content_empty_obs

    override fun onDataLoaded(response: BaseAdListModel<AdListItem>) {
        super.onDataLoaded(response)
        // Invalidating makes onPrepareOptionsMenu run again, so the menu is re-tinted after the
        // new data arrives.
        lifecycleActivity?.invalidateOptionsMenu()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Only the transition to visible tracks. A repeated visible call does not track again,
        // while a hidden call resets the flag so the next show tracks once more.
        if (isVisibleToUser && !alreadyTracked) {
            alreadyTracked = true
            MyObservedAdsPageview().track(context)
        } else if (!isVisibleToUser) {
            alreadyTracked = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            // Restoring the flag stops a recreation while visible from sending the pageview a
            // second time.
            alreadyTracked = it.getBoolean(PARAM_ALREADY_TRACKED, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the host never invokes onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_observed_ads, menu)
        MenuTinter.tintMenu(menu, requireContext(), R.color.icon_tint)
        super.onCreateOptionsMenu(menu, inflater)
        val viewTypeItem = menu.findItem(R.id.action_viewtype)
        // The view-type item uses a custom action view. Clicking it opens the style popup, and its
        // image shows the current style.
        if (viewTypeItem != null) {
            val v = viewTypeItem.actionView
            if (v != null) {
                v.setOnClickListener {
                    showViewTypeOptions(v)
                }
                viewTypeImage = v.findViewById(R.id.viewTypeImage)
                updateViewTypeIcon()
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        MenuTinter.tintMenu(menu, requireContext(), R.color.icon_tint)
    }

    override fun onResume() {
        super.onResume()
        observedViewModel.refreshIds()
        // This is skipped while a request is in flight. For example, 5 observed IDs against 4
        // loaded items triggers a reload. refreshIds is asynchronous, so the count compared here
        // may predate the server refresh.
        if (!isRequestPending) {
            if (observedAdsManager.count() != items.size) {
                showRefreshing()
                reload()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PARAM_ALREADY_TRACKED, alreadyTracked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The style is set before super.onViewCreated, so anything built from currentViewType
        // during that call sees Compact.
        ListStyleManager.instance.setStyle(ListItemType.Compact)

        super.onViewCreated(view, savedInstanceState)

        // The decoration gets a lambda rather than a value, so it reads the style at layout time
        // and follows later switches without being re-added.
        mainList.addItemDecoration(ItemSpacingDecoration { currentViewType })
    }

    /**
     * Removes the ad from the current list when it is no longer observed
     * @param addedToObserved true when added to observed list and false otherwise
     */
    override fun onAdObservedChanged(adId: String?, addedToObserved: Boolean) {
        // Only unobserving is handled; an addition leaves the list as it is. A null id skips
        // removal but still falls through to the empty check.
        if (adId != null) {
            var adPosition = -1
            if (!addedToObserved) {
                with(items) {
                    adPosition = indexOfFirst { it is Ad && it.id == adId }
                    // totalRows is decremented before the adapter call, so any removal
                    // notification that reaches the observer below publishes the reduced count.
                    if (adPosition != -1) {
                        // Ad has been removed from observed - check if it
                        // exists on the current items list and remove it from
                        // the list.
                        totalRows--
                        adapter.removeItem(adPosition)
                        removeAt(adPosition)
                    }
                }
            }
        }
        // This runs after every change, so removing the last ad switches the screen to its empty
        // state.
        if (isListEmpty) {
            showEmpty()
        }
    }

    override fun createMediator(context: Context): AdapterMediator<AdListItem, BaseViewHolder> {
        // onViewTypeSelected calls this again after a style change to replace the current
        // mediator.
        return TileAdListAdapter(
            requireContext(),
            items,
            adInterface,
            appConfig,
            adListDataStore,
            configurationPreference
        )
    }

    override fun createAdapter(): MediatorAdapter<AdListItem, BaseViewHolder> {
        return super.createAdapter().apply {
            // Full refreshes and removals publish totalRows to the view model; inserts and item
            // changes are not forwarded.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    observedViewModel.adsCountLiveData.value = totalRows
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    observedViewModel.adsCountLiveData.value = totalRows
                }
            })
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // The factory is rebuilt on each call with the style current at that moment, so a style
        // switch yields a matching layout manager.
        managerAndLayoutFactory = ListingTypeLayoutAndIntermediaryFactory(
            context,
            currentViewType
        )

        val layoutManager = managerAndLayoutFactory.createLayoutManager()
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = ObservedAdsSpanSizeLookup()
        }

        return layoutManager
    }

    private fun setupLayoutManager() {
        context?.let {
            layoutManager = createLayoutManager(it)
            mainList.layoutManager = layoutManager
        }
    }

    private fun updateViewTypeIcon() {
        viewTypeImage?.setImageResource(
            when (currentViewType) {
                ListItemType.Grid -> R.drawable.olx_ic_grid_thick
                ListItemType.Gallery -> R.drawable.olx_ic_stack_thick
                else -> R.drawable.olx_ic_list_view_thick
            }
        )
    }

    private fun showViewTypeOptions(anchorView: View) {
        val viewTypePopup = ViewTypePopup(
            anchorView.context,
            anchorView,
            currentViewType
        )
        // A selection in the popup is routed to onViewTypeSelected, which applies the chosen
        // style.
        viewTypePopup.onViewTypeSelected = ::onViewTypeSelected
    }

    private fun onViewTypeSelected(context: Context, viewType: ListItemType) {
        with(ListStyleManager.instance) {
            // The style is saved first so that createMediator, createLayoutManager inside
            // refreshAdapter, and the icon update all read the new style.
            saveStyle(context, viewType)
            mediator = createMediator(context)
            refreshAdapter()
            updateViewTypeIcon()
        }
    }

    private fun refreshAdapter() {
        // The position is captured before the old layout manager is replaced. For example, a list
        // scrolled to item 12 reopens with item 12 at the top in the new style.
        val firstPos = firstVisiblePosition
        setupLayoutManager()
        adapter = createAdapter()
        mainList.adapter = adapter
        layoutManager.scrollToPosition(firstPos)
    }

    /**
     * The loader is cast unchecked to the list-model type the base class expects.
     */
    override fun createRequest(context: Context): ApiLoader<BaseAdListModel<AdListItem>> =
        ObservedAdsLoader(context, sourceUrl) as ApiLoader<BaseAdListModel<AdListItem>>

    override val dataFragmentTag: String = DATA_FRAGMENT_TAG

    /**
     * In grid styles an ad takes one span; any other row (tiles, banners) fills the whole row.
     * Positions past the loaded items also take one span.
     */
    private inner class ObservedAdsSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * For example, with spanCount 2, an Ad takes 1 span and a banner takes 2. A position past
         * items.size, or a non-grid manager, returns 1.
         */
        override fun getSpanSize(position: Int): Int {
            val manager = layoutManager as? GridLayoutManager ?: return 1
            val item = items.getOrNull(position) ?: return 1
            return if (item is Ad) 1 else manager.spanCount
        }
    }

    companion object {

        private const val PARAM_ALREADY_TRACKED = "already_tracked"

        private const val DATA_FRAGMENT_TAG = "observed_ads_data_fragment_tag"

        fun create(): ObservedAdsListFragment {
            return ObservedAdsListFragment()
        }
    }
}
