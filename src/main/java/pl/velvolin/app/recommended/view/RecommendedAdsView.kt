/*
 * Shows a horizontal list of recommended ads, or other ads from the same seller, inside a
 * container supplied by a host fragment, and reports which of them the user has seen. start()
 * inflates one of two layouts, wires the list and its adapter, asks the view model to fetch ads,
 * and then observes its ad list and state with the host as lifecycle owner. Incoming ads replace
 * `ads`, fill the adapter and show or hide the container. A missing list or an error state goes
 * through setErrorMessage, which notifies the Listener. Tracking sends one event for the first ads
 * and then one for each newly reached page of three while scrolling, and the adInterface callbacks
 * open an ad or toggle whether it is observed.
 */
package pl.velvolin.app.recommended.view

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syletia.olx.jobs.details.FeatureFlags
import com.sirmamobile.prodavalnik.R
import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.MediatorAdapter
import kotlin.math.ceil
import pl.norravia.android.util.setVisibleOrGone
import pl.velvolin.app.adslist.list.mediator.AdListMediatorAdapter
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.recommended.recycler.mediator.SuggestedAdMediator
import pl.velvolin.app.recommended.viewmodel.RecommendedAdsViewModel
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad
import pl.velvolin.domain.Result
import pl.velvolin.extensions.isJobAd
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.routing.Routing
import pl.velvolin.tracker2.event.favourites.FavouriteAdClick
import pl.velvolin.tracker2.event.favourites.FavouriteAdDeleted
import pl.velvolin.tracker2.events.ad.AdRecommendationsViewed
import pl.velvolin.tracker2.events.ad.RelatedAdClick

/**
 * Adds a 20-pixel left offset to each item only when the list uses a GridLayoutManager whose span
 * count is above 160; in every other case the offsets are left as the RecyclerView passed them.
 */
private class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lm = parent.layoutManager as? GridLayoutManager ?: return

        if (lm.spanCount > 160f) {
            outRect.set(20, 0, 0, 0)
        }
    }
}

/**
 * Holds the inflated layout, list and adapter for one ad's recommendations; the caller sets
 * listener and then calls start while the host fragment can supply a context.
 */
class RecommendedAdsView(
    private val host: Fragment,
    private val container: ViewGroup,
    private val ad: Ad,
    val fromSeller: Boolean,
    private val observedAdsManager: ObservedAdsManager,
    private val recommendedAdsViewModel: RecommendedAdsViewModel
) {
    var listener: Listener? = null
    /**
     * Cleared after the first tracking event, so the initial view event is sent at most once per
     * instance.
     */
    private var trackViews = true
    private val isJobsAdNewViewEnabled by lazy { FeatureFlags.isJobsFlagEnabled() }
    /**
     * Holds the last message passed to setErrorMessage; only this class can change it.
     */
    var errorMessage = ""
        private set
    /**
     * Ads currently displayed by this view.
     */
    var ads = emptyList<Ad>()

    lateinit var mainList: RecyclerView
    lateinit var adapter: MediatorAdapter<AdListItem, BaseViewHolder>

    /**
     * A null ads list counts as a failure and goes to setErrorMessage with the model's message or
     * an empty one, while a non-null list is shown even when it is empty; `ads` is replaced first
     * in both cases.
     */
    private val recommendedAdsObserver by lazy {
        Observer<AdListModel> { adsModel ->
            ads = adsModel.ads?.toList() ?: emptyList()

            adsModel.ads?.let {
                // Hide the container when there are no ads so it leaves no empty space on the view.
                container.setVisibleOrGone(it.isNotEmpty())
                // Relies on setupRecyclerView having created the adapter before the observer
                // fires.
                adapter.setItems(it, true)
                listener?.onAdsLoaded()
            } ?: return@Observer setErrorMessage(adsModel.errorMessage.orEmpty())
        }
    }

    /**
     * On an Error result the current message is passed back in, so the text stays the same, the
     * container is hidden if no ads are held, and the listener is told again; other results are
     * ignored.
     */
    private val state by lazy {
        Observer<Result<Any?>> { result ->
            when (result) {
                is Result.Error -> setErrorMessage(errorMessage)
                else -> {}
            }
        }
    }

    /**
     * onAdsLoaded fires after new ads reach the adapter; onMessageChanged fires after every
     * setErrorMessage call.
     */
    interface Listener {
        fun onAdsLoaded()
        fun onMessageChanged()
    }

    /**
     * The label keeps its layout text unless the list shows the seller's other ads.
     */
    private fun bindViews(root: View) {
        val label = root.findViewById<TextView>(R.id.recommended_ads_label)

        if (fromSeller) {
            label.setText(R.string.other_ads_from_this_seller)
        }

        mainList = root.findViewById(R.id.mainList)
    }

    private fun trackViews() {
        if (ads.isEmpty() || !trackViews) {
            return
        }

        // With 10 ads lastIndex is 9, so endIndex is 3 and ads 0 to 2 are sent; with 3 ads
        // lastIndex is 2, so endIndex is 2 and ads 0 and 1 are sent.
        val maxNumberOfRecommendations = 4
        val lastIndex = ads.size - 1
        val endIndex =
            if (maxNumberOfRecommendations > lastIndex) lastIndex
            else maxNumberOfRecommendations - 1
        val source = ads.subList(0, endIndex)
        val tracker = AdRecommendationsViewed(ad).withRecommendedAdViews(1, source)
        // For job ads, a seller list sends an empty source list and any other list sends the same
        // sublist.
        if (ad.isJobAd) {
            tracker.withRecommendationSources(if (fromSeller) arrayListOf() else source)
        }
        tracker.track(host.context)
        trackViews = false
    }

    /**
     * Hides the container only when no ads are held, so a failure after a successful load leaves
     * the shown list visible.
     */
    private fun setErrorMessage(newMessage: String) {
        if (ads.isEmpty()) {
            container.visibility = View.GONE
        }

        errorMessage = newMessage
        listener?.onMessageChanged()
    }

    /**
     * Inflating without attaching lets the container supply layout params, and removing the old
     * children first keeps repeated calls from stacking layouts.
     */
    private fun inflateLayout(@LayoutRes res: Int) {
        val v = LayoutInflater.from(host.context).inflate(res, container, false)
        bindViews(v)
        container.removeAllViews()
        container.addView(v)
    }

    private fun setupRecyclerView() {
        // Without a context it returns before any layout manager, adapter or listener is set.
        val context = host.context ?: return
        val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The mediator receives the ads held at this moment; later lists reach the adapter through
        // setItems in the observer.
        adapter = AdListMediatorAdapter(
            SuggestedAdMediator(
                context,
                ads,
                adInterface
            )
        )

        mainList.layoutManager = lm
        mainList.adapter = adapter

        // Highest page tracked so far; the scroll listener captures it, so it persists between
        // callbacks and restarts at 0 on each setup.
        var maxPage = 0

        trackViews()

        // Clearing first keeps a repeated setup from adding a second tracking listener.
        mainList.clearOnScrollListeners()
        // Tracks every newly reached page of three ads once.
        mainList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastFirstVisiblePosition = lm.findLastVisibleItemPosition()
                // Example: when item 4 is the last visible, page is ceil(5 / 3) = 2 and
                // currentLastIndex is 1, so ads 3 to 5 are sent, cut at ads.size if fewer are
                // held.
                val page = ceil((lastFirstVisiblePosition + 1) / 3F).toInt()
                if (page > maxPage) {
                    maxPage = page
                    val currentLastIndex = lastFirstVisiblePosition % 3
                    val startIndex = lastFirstVisiblePosition - currentLastIndex
                    val endIndex = if (lastFirstVisiblePosition + 3 - currentLastIndex > ads.size) {
                        ads.size
                    } else {
                        lastFirstVisiblePosition + 3 - currentLastIndex
                    }

                    val viewedAds = ads.subList(startIndex, endIndex)
                    val tracker = AdRecommendationsViewed(ad)
                        .withRecommendedAdViews(maxPage, viewedAds)
                    if (ad.isJobAd) {
                        tracker.withRecommendationSources(if (fromSeller) arrayListOf() else viewedAds)
                    }
                    tracker.track(context)
                }
            }
        })

        mainList.addItemDecoration(GridSpacingDecoration())
    }

    /**
     * Each read builds a new listener object; the mediator keeps the one read during
     * setupRecyclerView.
     */
    val adInterface: AdActionListener
        get() = object : AdActionListener {
            // Tracks a related-ad click and opens the single-ad screen for the tapped ad.
            override fun onAdFavorite(ad: Ad) {
                val context = host.context ?: return
                RelatedAdClick(ad).track(context)
                Routing.startSingleAd(context, ad.id, false, false, ad.campaignSource, false, false)
            }

            // The event reflects the state before the toggle, a removal if the ad is already
            // observed and an add otherwise; the toggle itself runs in the host's lifecycle scope
            // once the host is at least created.
            override fun onAdClick(ad: Ad) {
                val cxt = host.context
                if (observedAdsManager.isObserved(ad.id)) {
                    FavouriteAdDeleted(ad).track(cxt)
                } else {
                    FavouriteAdClick(ad).track(cxt)
                }
                host.lifecycleScope.launchWhenCreated {
                    observedAdsManager.toggle(ad.id)
                }
            }

            override fun isAdObserved(ad: Ad) = observedAdsManager.isObserved(ad.id)
        }

    /**
     * Rebinds every item, for example to redraw the observed state, and does nothing before the
     * adapter exists.
     */
    fun refresh() {
        if (::adapter.isInitialized) adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * Inflating first gives setupRecyclerView its mainList, and the adapter exists before the
     * observers can call setItems; the job layout is used for job ads or when the flag is on.
     */
    fun start() {
        val viewBaseId =
            if (ad.isJobAd || isJobsAdNewViewEnabled) R.layout.view_recommended_ads_job
            else R.layout.view_recommended_ads
        inflateLayout(viewBaseId)
        setupRecyclerView()
        recommendedAdsViewModel.fetchRecommendedAds(fromSeller, ad.id, ad.user.id)
        recommendedAdsViewModel.recommendedAds.observe(host, recommendedAdsObserver)
        recommendedAdsViewModel.state.observe(host, state)
    }
}
