/*
 * Shows a paginated list of ads on top of PaginatedListFragment, supplying the loader, mediator
 * and adapter, and marking new, promoted and search-tagged ads as each page arrives. The loader is
 * chosen by sourceUrl first, then by a positive lastSeenId taken from the arguments or the saved
 * state. Opening an ad publishes the current items to CurrentAdsController; when a result with
 * request code 42219 comes back, the list is refilled from that controller and scrolled so the
 * returned position shows. A scroll listener prefetches the first photo of upcoming ads, and a
 * receiver registered between onResume and onPause shows a toast when an ad's observed state
 * changes.
 */
package pl.velvolin.app.adslist.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.loader.api.ApiLoader
import app.recycler.adapter.AdapterMediator
import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.MediatorAdapter
import app.startup.prefs.AppPreferences
import observed.ObservedAdsReceiver
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import pl.norravia.android.util.makeShortToastForFragment
import pl.norravia.android.util.makeToastForFragment
import pl.norravia.base.fragment.PaginatedListFragment
import pl.velvolin.app.adslist.data.AdListMetadataModel
import pl.velvolin.app.adslist.data.BaseAdListModel
import pl.velvolin.app.adslist.loader.AdsLoader
import pl.velvolin.app.adslist.list.mediator.AdListMediatorAdapter
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.list.adapter.BaseAdListAdapter
import pl.velvolin.config.AppConfig
import pl.velvolin.data.AdListItem
import pl.velvolin.data.ad.PhotoSize
import pl.velvolin.data.bus.CurrentAdsController
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType
import pl.velvolin.helpers.managers.ListStyleManager
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.routing.Routing
import pl.velvolin.tracker2.events.ad.ExtendResultAdsClick
import pl.velvolin.tracker2.event.favourites.FavouriteAdClick
import pl.velvolin.tracker2.event.favourites.FavouriteAdDeleted

open class BaseAdsListFragment :
    PaginatedListFragment<AdListItem, AdListMetadataModel, BaseAdListModel<AdListItem>>(),
    ObservedAdsReceiver.AdObservedListener, KoinComponent {
    private val config: AppConfig by inject()
    private val observedAdsManager: ObservedAdsManager by inject()
    private val appPreferences: AppPreferences by inject()
    /**
     * Created in onCreate and registered only while resumed; it reports changes back through
     * onAdObservedChanged.
     */
    private lateinit var observedAdReceiverHelper: ObservedAdsReceiver
    /**
     * Total count from the last clear load; saved with the instance state and passed to the ad
     * details route.
     */
    protected var totalRows = 0
    /**
     * Set from the last_seen_id argument on first creation, or from saved state later (-1 if the
     * key is absent); a positive value selects the AdsLoader constructor that takes it.
     */
    private var lastSeenId = 0
    private var loadFirstPage = false
    /**
     * Kept so onLowMemory can detach the same instance that setupScrollListener attached.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private val layoutResId = R.layout.fragment_base_ads_list

    protected open fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {

            // Caches the resolved size so the config lookup runs only on the first prefetch for
            // this listener.
            private var cachedPhotoSize: PhotoSize? = null

            private val photoSize: PhotoSize
                get() = cachedPhotoSize ?: config.countryConfig.photoSizes.getPhotoSize(
                    when (ListStyleManager.currentStyle) {
                        ListItemType.Compact, ListItemType.Job -> 2
                        ListItemType.Gallery -> 0
                        else -> 1
                    }
                ).also {
                    cachedPhotoSize = it
                }


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (positive dy) prefetch; upward and purely horizontal
                // scrolls do nothing.
                if (dy > 0) preloadPhotos()
            }

            private fun preloadPhotos() {
                val pos = lastVisiblePosition
                val list = items
                // Fires only when the last visible position is odd and index pos+2 exists, which
                // halves how often prefetch runs. Example: pos 7 with 12 items prefetches items 8
                // to 11; pos 8 skips.
                if (pos % 2 == 1 && list.size > pos + 2) {
                    for (i in 1..4) {
                        // The outer test guarantees only pos+2, so each step checks bounds again;
                        // with 10 items and pos 7, only items 8 and 9 are fetched.
                        if (list.size > pos + i) {
                            val ad = list[pos + i]
                            if (ad is Ad) {
                                val photos = ad.photos
                                // Non-Ad rows and ads without photos are skipped; only the first
                                // photo is requested.
                                if (photos != null && !photos.isEmpty()) {
                                    val url = photos[0].getUrlFor(photoSize)
                                    PhotoLoader.instance().load(url).prefetch()
                                }
                            }
                        }
                    }
                }
            }
        }
        scrollListener?.let {
            mainList.addOnScrollListener(it)
        }
    }

    /**
     * Returns the first visible adapter position for linear and staggered layouts, and 0 for any
     * other layout manager or an empty span array; LinearLayoutManager itself returns -1 when
     * nothing is laid out.
     */
    protected val firstVisiblePosition: Int
        protected get() {
            val lm = layoutManager
            when (lm) {
                is LinearLayoutManager -> {
                    return lm.findFirstVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    // The array holds one slot per span; the entry for the first span is used.
                    val firstVisibleElements = lm.findFirstVisibleItemPositions(IntArray(lm.spanCount))
                    if (firstVisibleElements.isNotEmpty()) {
                        return firstVisibleElements.first()
                    }
                }
            }
            return 0
        }

    /**
     * Mirrors firstVisiblePosition, but for staggered grids it takes the entry of the last span.
     */
    protected val lastVisiblePosition: Int
        protected get() {
            val lm = layoutManager
            when (lm) {
                is LinearLayoutManager -> {
                    return lm.findLastVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    val firstVisibleElements = lm.findLastVisibleItemPositions(IntArray(lm.spanCount))
                    if (firstVisibleElements.isNotEmpty()) {
                        return firstVisibleElements.last()
                    }
                }
            }
            return 0
        }

    /**
     * Refills this fragment's items from the shared controller list and hands them to the adapter;
     * a null controller list leaves everything unchanged.
     */
    protected open fun reloadAdsFromController() {
        val controllerAds: List<AdListItem>? = CurrentAdsController.ads
        if (controllerAds != null) {
            val currentList = items
            // The identity check matters: clearing a list that is also the source would empty it
            // before addAll copies from it.
            if (currentList !== controllerAds) {
                currentList.clear()
                currentList.addAll(controllerAds)
            }
            adapter.setItems(currentList, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code triggers the refill; other results go to the superclass alone.
        if (requestCode == 42219) {
            // Suspends until the fragment is at least STARTED before the list is replaced.
            lifecycleScope.launchWhenStarted {
                reloadAdsFromController()
                if (data != null) {
                    // The returned position counts ads only; toItemIndex maps it to a list index,
                    // and a missing extra means 0.
                    val itemIndex = toItemIndex(data.getIntExtra("position", 0))
                    // Posted so visible positions are read after pending layout work; the list
                    // scrolls only when the target is off screen.
                    mainList.post {
                        val first = firstVisiblePosition
                        val last = lastVisiblePosition
                        if (itemIndex < first || itemIndex > last) {
                            layoutManager.scrollToPosition(itemIndex)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listener is attached to mainList here rather than in onCreate.
        setupScrollListener()
    }

    // Maps a position among ads only to the matching position in the whole list
    private fun toItemIndex(index: Int): Int {
        // Counts the non-Ad rows seen so far and subtracts them from i. Example: rows [Ad, header,
        // Ad, Ad] with index 1 return 2; an index past the last ad falls through and comes back
        // unchanged.
        val count = mediator.count
        var tmpIndex = 0
        for (i in 0 until count) {
            val item = mediator.getItem(i)
            if (item !is Ad) {
                tmpIndex++
                continue
            } else if (i - tmpIndex == index) {
                return i
            }
        }
        return index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver needs this fragment as its listener before onResume registers it.
        observedAdReceiverHelper = ObservedAdsReceiver(this)
        val args = arguments
        // Arguments are read only on first creation; on recreation the saved value wins.
        if (savedInstanceState == null) {
            if (args != null && args.containsKey("last_seen_id")) {
                lastSeenId = args.getInt("last_seen_id")
            }
        } else {
            lastSeenId = savedInstanceState.getInt("last_seen_id", -1)
        }
        context?.let {
            // Restores ListStyleManager.currentStyle, which later decides the prefetch photo size.
            ListStyleManager.restoreStyle(it)
        }
    }

    override val layoutRes: Int
        get() = layoutResId

    override fun onUpdate() {
        reload()
    }

    /**
     * Detaches the prefetch listener under memory pressure; it comes back only when
     * setupScrollListener runs again.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        scrollListener?.let {
            mainList.removeOnScrollListener(it)
        }
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        // totalRows falls back to 0 when the bundle lacks the key.
        totalRows = savedInstanceState.getInt("total_rows")
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Paired with the unregister in onPause, so no observed-change callbacks arrive while
            // paused.
            observedAdReceiverHelper.register(it)
        }
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            observedAdReceiverHelper.unregister(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("total_rows", totalRows)
        outState.putInt("last_seen_id", lastSeenId)
    }

    override fun onError(message: String) {
        makeToastForFragment(this, message)
        // Refreshes the adapter so the list redraws with the items it still holds.
        adapter.notifyDataSetChanged()
    }

    override fun createAdapter(): MediatorAdapter<AdListItem, BaseViewHolder> {
        return AdListMediatorAdapter(mediator)
    }

    override fun createRequest(context: Context): ApiLoader<BaseAdListModel<AdListItem>> {
        // Loader priority: explicit sourceUrl, then positive lastSeenId, then the default loader.
        // Example: a lastSeenId of -1 after a restore without the key falls to the default loader.
        return if (sourceUrl != null) {
            AdsLoader(context, sourceUrl) as ApiLoader<BaseAdListModel<AdListItem>>
        } else if (lastSeenId > 0) {
            AdsLoader(context, lastSeenId) as ApiLoader<BaseAdListModel<AdListItem>>
        } else {
            val loader = AdsLoader(context)
            if (loadFirstPage) {
                loader.suppressRefiners()
            }
            loader as ApiLoader<BaseAdListModel<AdListItem>>
        }
    }

    override fun onDataLoaded(response: BaseAdListModel<AdListItem>) {
        // totalRows is replaced only on a clear load, so later pages keep the first page's count.
        if (isClearLoad) {
            totalRows = response.totalCount
        }
        val list = response.data
        if (list != null) {
            // newIndexes and promotedIndexes are positions in this page's data; each is converted
            // to Int and flags only Ad items.
            for (newIndex in response.newIndexes) {
                val item = list[newIndex.toInt()]
                if (item is Ad) {
                    item.isNewOnList = true
                }
            }
            for (specialIndex in response.promotedIndexes) {
                val item = list[specialIndex.toInt()]
                if (item is Ad) {
                    item.isPromoted = true
                }
            }
            applySearchId(list, response.searchId)
        }
        // The flags are set before the superclass receives the response.
        super.onDataLoaded(response)
    }

    private fun applySearchId(newData: List<AdListItem>, searchId: String?) {
        // A null or empty search id leaves items unchanged; otherwise every Ad in the page gets
        // the same id.
        if (searchId.isNullOrEmpty()) {
            return
        }

        for (item in newData) {
            if (item is Ad) {
                item.searchId = searchId
            }
        }
    }

    /**
     * Built over the fragment's own items list, the same list reloadAdsFromController refills in
     * place.
     */
    override fun createMediator(context: Context): AdapterMediator<AdListItem, BaseViewHolder> {
        return BaseAdListAdapter(
            context,
            items,
            adInterface,
            config.countryConfig.photoSizes,
            appPreferences
        )
    }

    /**
     * Each read builds a new listener object; every one routes through observedAdsManager and
     * openAd.
     */
    protected val adInterface: AdActionListener
        get() = object : AdActionListener {
            // Tracks a deletion if the ad is observed before the toggle, otherwise a favourite
            // click, then toggles the observed state once started; nothing happens without a
            // context.
            override fun onAdClick(ad: Ad) {
                val context = context
                context?.let {
                    if (observedAdsManager.isObserved(ad.id)) {
                        FavouriteAdDeleted(ad).track(it)
                    } else {
                        FavouriteAdClick(ad).track(it)
                    }
                    lifecycleScope.launchWhenStarted {
                        observedAdsManager.toggle(ad.id)
                    }
                }
            }

            override fun onAdFavorite(ad: Ad) {
                // Opens the ad's details screen.
                openAd(ad)
            }

            override fun isAdObserved(ad: Ad): Boolean {
                return observedAdsManager.isObserved(ad.id)
            }
        }

    private fun openAd(ad: Ad) {
        val source = ad.campaignSource
        // Ads whose campaign source is expand_results or starts with extended_search_ get an extra
        // tracking event.
        if ("expand_results" == ad.campaignSource || source != null && source.startsWith("extended_search_")) {
            ExtendResultAdsClick(ad).track(context)
        }
        // Publishes the items first so CurrentAdsController holds this list while details are
        // open; reloadAdsFromController reads it back on return.
        publishAdsToController()
        Routing.openAdDetails(
            this,
            ad.id,
            sourceUrl,
            totalRows,
            false,
            false
        )
    }

    private fun publishAdsToController() {
        CurrentAdsController.setAds(items)
    }

    override fun onAdObservedChanged(adId: String?, addedToObserved: Boolean) {
        // adId is not used; the toast depends only on addedToObserved and is skipped when there is
        // no context.
        if (context != null) {
            if (addedToObserved) {
                makeShortToastForFragment(this, R.string.added_to_observed)
            } else {
                makeShortToastForFragment(this, R.string.removed_from_observed)
            }
        }
    }

    companion object
}
