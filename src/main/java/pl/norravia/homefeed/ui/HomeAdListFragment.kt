/*
 * Shows the home feed as a paged grid of ads and acts as the view side of HomepageListController,
 * turning its callbacks into list updates, snackbars, dialogs, tracking and navigation to search
 * results, categories, promo links and ad details. onCreate builds the permission and location
 * helpers, onViewCreated finds the RecyclerView, and onActivityCreated attaches the layout
 * manager, scroll listener and adapter before the controller starts observing the view model, so
 * these steps must keep that order. onResume and onPause pair the observed-ads receiver and
 * location updates. Impressions are tracked in chunks of about ten ads on resume, on the first
 * load and while scrolling, and a location fix can reset the list.
 */
package pl.norravia.homefeed.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager
import com.norravia.common.candidate.profile.CandidateProfileHelper
import com.norravia.common.util.NavigateUtils
import com.norravia.common.util.Tracker
import com.norravia.ui.view.CustomSnackbar
import com.syletia.laquesis.main.Laquesis
import com.sirmamobile.prodavalnik.R
import kotlin.math.max
import kotlin.math.min
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.qualifier.named
import org.koin.core.parameter.parametersOf
import app.permission.callback.PermissionCallback
import permissions.PermissionRequester
import app.startup.prefs.AppPreferences
import callbacks.ActionListener
import observed.ObservedAdsReceiver
import observed.ObservedAdsRefresher
import observed.SnackbarNotifier
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils2
import pl.norravia.location.viewmodel.GetUserCityViewModel
import pl.velvolin.app.adslist.data.NoResultTileTexts
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.app.adslist.recycler.mediator.livedata.TileAdsMediator
import pl.velvolin.app.baxterads.BaxterTileView
import pl.velvolin.app.baxterads.handleBaxterAds
import pl.velvolin.app.newhomepage.AdsListViewModel
import pl.velvolin.app.newhomepage.AdListAdapter
import pl.velvolin.app.newhomepage.AdDiffCallback
import pl.velvolin.app.newhomepage.controller.HomepageListController
import pl.velvolin.app.newhomepage.ItemSpacingDecoration
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.ParametersController
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.category.cmt.model.PromoCategory
import pl.velvolin.data.fields.ParamFieldUtils
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.location.AcquiredLocation
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType
import pl.velvolin.fragments.categories.v2.AdsListLocationHelper
import pl.velvolin.fragments.dialogs.DiscountBannerDialogFragment
import pl.velvolin.fragments.recycler.ListingTypeLayoutAndIntermediaryFactory
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.ListStyleManager
import pl.velvolin.initialiser.BaxterFlags
import pl.velvolin.logic.Categories
import pl.velvolin.logic.ParameterHelper
import pl.velvolin.logic.SearchFieldsHelper
import pl.velvolin.logic.UserManager
import pl.velvolin.routing.Routing
import pl.velvolin.settings.models.ExtendedProfile
import pl.velvolin.util.friendlylinks.FriendlyLinksParameterProvider
import pl.velvolin.activities.navigateTo
import pl.velvolin.activities.safeNavigate
import pl.norravia.interfaces.RefreshCallback
import pl.norravia.base.data.ErrorState

/**
 * Passes itself twice into HomepageListController and also serves as the location helper's
 * listener and a RefreshCallback, so most overrides below are driven by the controller rather than
 * called directly.
 */
class HomeAdListFragment : HiltInjectableFragment(R.layout.olx_homefeed_fragment_ads), HomepageListController.HomepageListCallback, AdsListLocationHelper.AcquiredLocationListener, RefreshCallback {

    /**
     * Set only inside the location helper's permission-request lambda, so it stays null until a
     * location permission has been asked for, and the ?. calls do nothing before then.
     */
    private var permissionCallback: ActionListener? = null

    /**
     * Becomes true in onRequestPermissionsResult before the result is forwarded, so the
     * "gps_accepted" and "gps_denied" events fire only after a permission dialog has actually been
     * answered.
     */
    private var gpsRequested: Boolean = false
    /**
     * Guards "gps_accepted": once set it is never cleared here, so the event is tracked at most
     * once per fragment instance even though both the requester lambda and
     * permissionCallback.onShow check it.
     */
    private var locationPermissionGranted: Boolean = false

    /**
     * The host's callbacks; each defaults to null and is invoked with ?., so an unset listener is
     * simply skipped.
     */
    private var loadingListener: ((Boolean) -> Unit)? = null
    private var firstPageLoadedListener: (() -> Unit)? = null
    private var errorListener: ((ErrorState, Boolean) -> Unit)? = null
    private var retryListener: (() -> Unit)? = null
    private var locationHelper: AdsListLocationHelper? = null
    private var permissionHelper: PermissionRequester? = null
    /**
     * Null until buildList runs in onActivityCreated; while null, the visible-position helpers
     * return 0 and save/restore of scroll state does nothing.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Assigned in onViewCreated; scrollToTop checks isInitialized, but every other use assumes the
     * view already exists.
     */
    lateinit var mainList: RecyclerView
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * The "home" qualifier selects the home feed's AdsListViewModel; it also holds
     * currentPositionToReach, the pending scroll target used by updateAdAtPosition.
     */
    private val dataViewModel: AdsListViewModel by stateViewModel(named("home"), state = emptyState())
    private val userCityViewModel: GetUserCityViewModel by viewModel()
    private val searchFieldsController: ParamFieldsController by inject<ParamFieldsController>()
    private val parametersController: ParametersController by inject<ParametersController>()
    private val observedAdsManager: ObservedAdsManager by inject<ObservedAdsManager>()

    private val analytics: Tracker by inject<Tracker>()
    /**
     * The second parameter is a lambda, so the Baxter manager is resolved only when the tile view
     * calls it, not when the tile view is created.
     */
    private val baxterTileView by inject<BaxterTileView> {
        parametersOf(lifecycle, { baxterAdManager })
    }
    private val photoSizes by inject<PhotoSizes>()
    private val noResultTileTexts by inject<NoResultTileTexts>()
    private val appPreferences by inject<AppPreferences>()
    private val baxterAdManager by inject<BaxterAdManager>(named("BAXTER_MANAGER_HOME")) {
        parametersOf(lifecycle)
    }
    private val candidateProfileHelper by inject<CandidateProfileHelper>()
    /**
     * Both flags are read from Laquesis on every access rather than cached, so a flag change is
     * seen on the next promo tap.
     */
    private val isJobsFlagEnabled: Boolean
        get() = Laquesis.isFlagEnabled("JOBS-1225")
    private val isKunaFlagEnabled: Boolean
        get() = Laquesis.isFlagEnabled("KUNA-677")
    /**
     * Lazy, and first touched from onCreate through preparePermissionHelper, so requireContext()
     * is already valid when it is built.
     */
    private val adsListController by lazy {
        HomepageListController(requireContext(), this@HomeAdListFragment, this@HomeAdListFragment, dataViewModel, searchFieldsController, observedAdsManager)
    }
    /**
     * The lambda defers reading adapter, which is declared further down, until a refresh actually
     * happens.
     */
    private val refreshObservedAdsHelper = ObservedAdsRefresher(observedAdsManager) { adapter }
    /**
     * The snackbar gets view at notification time, which is null if the fragment's view is gone.
     */
    private val observedAdsHelper = ObservedAdsReceiver(SnackbarNotifier { view }, refreshObservedAdsHelper)

    /**
     * listItemType is passed as a lambda, so the mediator reads the current list style on each use
     * rather than once.
     */
    private val mediator: TileAdsMediator by lazy {
        TileAdsMediator(requireContext(), adsListController, photoSizes, noResultTileTexts, appPreferences) { listItemType }
    }

    private val adapter by lazy {
        AdListAdapter<AdListItem>(mediator, AdDiffCallback())
    }

    private val homeTrackingHelper by lazy {
        HomeFeedTracker(requireContext(), adsListController)
    }

    /**
     * Built from the fixed listItemType; the visible-position helpers below work only if this
     * returns a StaggeredGridLayoutManager and fall back to 0 otherwise.
     */
    private fun createLayoutManager(): RecyclerView.LayoutManager {
        return ListingTypeLayoutAndIntermediaryFactory(requireContext(), listItemType).createLayoutManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preparePermissionHelper()
        // Hooks Baxter ad tiles into the mediator once per fragment instance, before any view or
        // adapter exists.
        handleBaxterAds(mediator, baxterTileView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The Baxter manager is released only under the variant-B flag, even though clearAdsView
        // clears slots whenever Baxter is enabled.
        if (BaxterFlags.isBaxterEnabledWithVariantB()) {
            baxterAdManager.release()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume and unregistered in onPause, so observed-ad broadcasts are
        // handled only while the fragment is in the foreground.
        observedAdsHelper.register(requireContext())
        // currentList is null until a PagedList has been submitted, in which case no impression is
        // tracked.
        adapter.currentList?.apply {
            if (adsListController.isNotLoading()) {
                val firstVisible = firstVisiblePosition()
                // Covers up to eleven positions, capped at the last index; for example
                // firstVisible 4 with 30 items gives 4..14, and with 8 items gives 4..7. An empty
                // list gives -1 and fails the guard.
                val lastVisible = min(firstVisible + 10, size - 1)
                // firstVisible can be -1 when a span shows nothing, which this rejects along with
                // an empty list.
                if (firstVisible >= 0 && lastVisible >= 0 && firstVisible < size) {
                    val adListSection: List<Tile> = AdListAdapter.collectTiles(this, firstVisible, lastVisible)
                    // Counted as a paginated impression unless the very first position is on
                    // screen.
                    val isListTopVisible = firstVisiblePosition() == 0
                    homeTrackingHelper.trackListing(this, tiles = adListSection, indices = firstVisible to lastVisible, isPaginated = !isListTopVisible)
                }
            }
        }
        locationHelper?.startLocationUpdates()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run after onViewCreated has set mainList, and before observeViewModel so that pages
        // delivered by the controller land in an attached adapter.
        buildList()
        // The controller follows the view model's pages from here on; the first page loads then.
        adsListController.observeViewModel()
        // Shows the loading state while the adapter is still empty; loadNextPage itself does
        // nothing in this class.
        refreshDiscountBanner()
    }

    override fun onPause() {
        super.onPause()
        observedAdsHelper.unregister(requireContext())
        locationHelper?.stopLocationUpdates()
    }

    private fun preparePermissionHelper() {
        // Created with no privileges and request code 23; the location helper sets the real
        // privileges later. The trailing lambda forwards to permissionCallback (null until a
        // request was made) and tracks "gps_accepted" once.
        permissionHelper = PermissionRequester(this, emptyArray(), 23) {
            permissionCallback?.onShow()
            if (gpsRequested && !locationPermissionGranted) {
                locationPermissionGranted = true
                analytics.trackEvent("gps_accepted")
            }
        }
        // Must follow the requester's creation, because the helper's request lambda configures
        // permissionHelper.
        locationHelper = createLocationHelper()
        locationHelper?.setOnLocationApplied(adsListController.locationFilterChangeListener)
    }

    /**
     * Removing the previous listener first keeps repeated calls from stacking several trackers on
     * the same list.
     */
    private fun prepareScrollListener() {
        scrollListener?.also { listener ->
            mainList.removeOnScrollListener(listener)
        }
        // Tracks listing impressions in chunks of 10 ads while the list is scrolled
        scrollListener = object : RecyclerView.OnScrollListener() {
            // Pixel distances gathered in the current direction; each is reset when the direction
            // flips, so a chunk check needs more than 10 px of continuous movement.
            private var scrolledDown = 0
            private var scrolledUp = 0

            // Bounds of the last tracked ten-ad chunk; -1 means nothing has been tracked yet, so
            // the first check always passes the inequality test.
            @Volatile
            private var lastStart = -1

            @Volatile
            private var lastEnd = -1

            // Waits 500 ms on the main thread and then reads the adapter's list as it is at that
            // moment, so a fling tracks where the list came to rest rather than every chunk it
            // passed.
            private fun onTrackItemNeeded(firstVisible: Int) {
                Handler().postDelayed({
                    adapter.currentList?.also { items ->
                        if (firstVisible < items.size) {
                            // Unlike onResume, the end is capped at size rather than size-1; for
                            // example firstVisible 20 with 25 items gives 20..25.
                            val lastVisible = min(firstVisible + 10, items.size)
                            val adListSection: List<Tile> = AdListAdapter.collectTiles(items, firstVisible, lastVisible)
                            // Tracking waits until the lifecycle is at least STARTED, so a delayed
                            // post that lands while paused is held back rather than sent.
                            lifecycleScope.launchWhenStarted {
                                homeTrackingHelper.trackListing(items, tiles = adListSection, indices = firstVisible to lastVisible, isPaginated = firstVisible != 0)
                            }
                        }
                    }
                }, 500)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    scrolledDown += dy
                    scrolledUp = 0
                    if (scrolledDown > 10) {
                        scrolledDown = 0
                        // The adapter's count up to the last visible position is the ad index used
                        // for chunking, so non-ad tiles do not shift the ten-ad boundaries.
                        val newStart = adapter.countAdsUpTo(lastVisiblePosition())
                        // Example: from lastStart -1 a count of 23 passes (23 > 9), giving chunk
                        // 20..29 and tracking from 20. A later 25 fails (not a multiple of 10 and
                        // not above 30), while 30 passes as an exact boundary.
                        if (newStart != lastStart && (newStart % 10 == 0 || newStart > lastStart + 10)) {
                            lastStart = newStart / 10 * 10
                            lastEnd = lastStart + 10 - 1

                            onTrackItemNeeded(lastStart)
                        }
                    }
                } else if (dy < 0) {
                    scrolledUp += dy
                    scrolledDown = 0
                    if (scrolledUp < -10) {
                        val newEnd = adapter.countAdsUpTo(firstVisiblePosition())
                        // Example: with lastEnd 39, a count of 29 ends in 9 and gives chunk
                        // 20..29, while a count of 15 jumps past 29 and gives 10..19; both track
                        // from the chunk start, which max keeps at 0 or above.
                        if (newEnd != lastEnd && (newEnd % 10 == 9 || newEnd < lastEnd - 10)) {
                            lastEnd = (newEnd / 10 + 1) * 10 - 1
                            lastStart = lastEnd - 10 + 1

                            onTrackItemNeeded(max(0, lastEnd - 9))
                        }
                    }
                }

            }
        }

        scrollListener?.also {
            mainList.addOnScrollListener(it)
        }
    }

    /**
     * Only markets with more than one currency get a preset; it returns silently when there is no
     * "currency" field or no default currency.
     */
    private fun applyDefaultCurrency() {
        val defaultCurrencyEnabled = parametersController.currencies.size > 1

        if (defaultCurrencyEnabled) {
            (searchFieldsController.get("currency") ?: return).also {
                val defaultCurrency = (parametersController.defaultCurrency ?: return)
                it.value = (defaultCurrency.code)
                it.displayValue = defaultCurrency.symbol
            }
        }
    }

    /**
     * Clears the search before applying the default currency so the clear does not wipe the
     * preset. If category "0" cannot be found, only the query is reset and the fields keep their
     * values.
     */
    private fun selectRootCategory() {
        val rootCategory = Categories.findCategory(requireContext(), "0")
        if (rootCategory != null) {
            clearSearchFields(searchFieldsController.fields)
            applyDefaultCurrency()

            SearchFieldsHelper.setCategoryFromSimple(SimpleCategory(rootCategory), null)
            ListStyleManager.resetStyle()
        } else {
            SearchFieldsHelper.setQuery("")
        }
    }

    /**
     * Location parameters are skipped so the user's chosen place survives a reset to the root
     * category.
     */
    private fun clearSearchFields(searchFields: Map<String, ApiParameterField>) {
        for (it in searchFields.values) {
            if (!ParamFieldUtils.isLocationParameter(it)) {
                it.clearValue()
            }
        }
    }

    /**
     * The first lambda runs when the helper needs permission: it wraps the helper's listener,
     * points the requester at the requested privileges and callbacks, then calls
     * checkAndRequest(true). The second sends coordinates to the city view model, whose answer
     * comes back through the observer set in onViewCreated.
     */
    private fun createLocationHelper(): AdsListLocationHelper {
        return AdsListLocationHelper(requireContext(), { callbackListener, privileges ->
            permissionCallback = object : ActionListener {
                override fun onShow() {
                    callbackListener.onShow()
                    if (gpsRequested && !locationPermissionGranted) {
                        locationPermissionGranted = true
                        analytics.trackEvent("gps_accepted")
                    }
                }

                override fun onDismiss() {
                    callbackListener.onDismiss()
                }
            }
            permissionHelper?.setPrivileges(privileges)
            // Both results take the denied path, which dismisses the helper's prompt and, once a
            // dialog has been answered, tracks "gps_denied".
            permissionHelper?.setListener(object : PermissionCallback {
                private fun onPermissionsDenied() {
                    permissionCallback?.onDismiss()
                    if (gpsRequested) {
                        analytics.trackEvent("gps_denied")
                    }
                }

                override fun onPermissionsResult(allowedPrivileges: List<String>, deniedPrivileges: List<String>) {
                    onPermissionsDenied()
                }

                override fun onRationaleRequired(allowedPrivileges: MutableList<String>, deniedPrivileges: MutableList<String>) {
                    onPermissionsDenied()
                }

            })
            permissionHelper?.setRationaleCallback { _ ->
                permissionCallback?.onDismiss()
            }
            permissionHelper?.checkAndRequest(true)
        }, { lat, lng ->
            userCityViewModel.getLocations(lat, lng)
        }).apply {
            setOnLocationApplied(adsListController.locationFilterChangeListener)
            setListener(this@HomeAdListFragment)
        }
    }

    /**
     * The flag is set before forwarding so that analytics in the callbacks triggered by the
     * requester already see it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        gpsRequested = true
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Takes the first span's value; a span with nothing visible yields RecyclerView.NO_POSITION
     * (-1), which onResume's guard rejects.
     */
    private fun firstVisiblePosition(): Int = (layoutManager as? StaggeredGridLayoutManager)?.run {
        findFirstVisibleItemPositions(IntArray(spanCount)).firstOrNull() ?: 0
    } ?: 0

    /**
     * Takes the last span's value, which may not be the largest position in a staggered grid.
     */
    private fun lastVisiblePosition(): Int = (layoutManager as? StaggeredGridLayoutManager)?.run {
        findLastVisibleItemPositions(IntArray(spanCount)).lastOrNull() ?: 0
    } ?: 0

    /**
     * message is a string resource id; the cast assumes the fragment's view exists and is a
     * ViewGroup.
     */
    override fun onItemDismissed(message: Int) {
        CustomSnackbar.make(view as ViewGroup, text = getString(message)).show()
    }

    private fun onFirstPageLoaded() {
        ViewUtils2.showView(mainList)
        firstPageLoadedListener?.invoke()
    }

    /**
     * The list is hidden even when errorState is null, but the error listener is called only with
     * a non-null state.
     */
    override fun showErrorMessage(errorState: ErrorState?, retryVisible: Boolean) {
        ViewUtils2.hideView(mainList)
        errorState?.let { errorListener?.invoke(it, retryVisible) }
    }

    override fun openAdDetails(ad: Ad, nextPageUrl: String?, totalAdsCount: Int) {
        Routing.openAdDetails(this, ad.id, nextPageUrl, totalAdsCount, false, false)
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Stored under "recyclerState" and read back in onViewStateRestored, which runs after
        // buildList has made the current layout manager.
        state.putParcelable("recyclerState", layoutManager?.onSaveInstanceState())
    }

    override fun onSeeAllCategories() {
        // Resets the search to the root category first, so the category screen opens with cleared
        // filters for id "0".
        selectRootCategory()
        analytics.trackEvent("show_all_categories", emptyMap())
        Routing.openCategoryFilteringWithParams(this, categoryId = "0")
    }

    override fun onAdsEmpty() {
        ViewUtils2.hideView(mainList)
        // With no ads, the list is hidden and the host's retry listener decides what to show
        // instead.
        retryListener?.invoke()
    }

    override fun onFiltersChanged() {
        findNavController().navigateTo(R.id.action_search_result)
    }

    override fun showSearchQuery(message: String?) {
        message?.also { text ->
            CustomSnackbar.make(view as ViewGroup, text = text).show()
        }
    }

    override fun onLocationAcquired(location: AcquiredLocation) {
        val userManager = UserManager
        // Evaluated before a new position is saved: the first home opening or a missing saved
        // position reloads the list. If the fix has no latitude or longitude, nothing is saved, so
        // the next fix reloads again.
        val reload = userManager.isFirstHomeOpened || UserManager.savedLatLng == null
        val lat = location.latitude
        val lng = location.longitude
        if (lat != null && lng != null)
            UserManager.savedLatLng = LatLng(lat.toDouble(), lng.toDouble())
        if (reload) {
            reloadAds()
        }
        userManager.isFirstHomeOpened = false
    }

    fun reloadAds() {
        // Also reached through onUpdate, so an external refresh and a new location share the same
        // reset path.
        adsListController.resetAdsState()
    }

    fun setFirstPageLoadedListener(firstPageLoadedListener: (() -> Unit)?) {
        this.firstPageLoadedListener = firstPageLoadedListener
    }

    fun setRetryListener(retryListener: (() -> Unit)?) {
        this.retryListener = retryListener
    }

    fun setErrorListener(errorListener: ((ErrorState, Boolean) -> Unit)?) {
        this.errorListener = errorListener
    }

    fun setLoadingListener(loadingListener: ((Boolean) -> Unit)?) {
        this.loadingListener = loadingListener
    }

    override fun openDiscountBanner(discountBanner: ExtendedProfile.DiscountBanner) {
        // Committing after state is saved would throw IllegalStateException, so the banner is
        // skipped when detached or after onSaveInstanceState.
        if (isAdded && !childFragmentManager.isStateSaved) {
            childFragmentManager.beginTransaction().also {
                it.add(DiscountBannerDialogFragment.newInstance(discountBanner), "DiscountDialogFragment")
            }.commit()
        }
    }

    override fun refreshDiscountBanner() {
        // The loading indicator is shown only while there are no items yet.
        val isEmpty = adapter.itemCount == 0
        setLoadingVisible(isEmpty)
        loadNextPage()
    }

    override fun removeDiscountBanner(position: Int) {
        // Only notifies the adapter; the item must already be gone from the adapter's data for the
        // counts to match.
        adapter.notifyItemRemoved(position)
    }

    override fun clearAdsView() {
        // Slots are cleared whenever Baxter is enabled, independent of the variant-B check used
        // for release in onDestroyView.
        if (BaxterFlags.isBaxterEnabled()) {
            baxterTileView.clearSlots()
        }
    }

    override fun submitAdsList(pagedList: PagedList<AdListItem>) {
        adapter.submitList(pagedList)
    }

    private fun buildList() {
        // The layout manager is kept in the field so the position helpers and state restore use
        // the same instance the list uses.
        layoutManager = createLayoutManager()
        mainList.layoutManager = layoutManager
        mainList.addItemDecoration(ItemSpacingDecoration { listItemType })
        prepareScrollListener()
        // The controller's paged list is submitted before the adapter is attached, so the first
        // layout already sees those items.
        adapter.submitList(adsListController.getAdsPagedList())
        mainList.adapter = adapter
    }

    override fun showElements(newData: List<AdListItem>, initialLoad: Boolean, searchId: String?) {
        if (initialLoad) {
            // Only the initial load is tracked here, as positions 0 to 10 and never as paginated;
            // later chunks come from the scroll listener.
            homeTrackingHelper.trackListing(newData, indices = 0 to 10, isPaginated = !initialLoad)
        }
    }

    override fun scrollToTop() {
        // This can be called before onViewCreated has assigned mainList, and before the first
        // page's items are in the list: the jump then applies at the list's next layout.
        if (this::mainList.isInitialized) {
            mainList.scrollToPosition(0)
        }
    }

    override fun updateAdAtPosition(position: Int, filter: (AdListItem) -> Boolean) {
        // A successful scroll clears the pending position to -1. When the position is beyond the
        // loaded items, or on IndexOutOfBoundsException, the position is kept, so
        // scrollToPositionAfterFetch retries after the next fetch.
        mainList.post(Runnable {
            try {
                if (position < adapter.itemCount) {
                    layoutManager?.scrollToPosition(position)
                    dataViewModel.currentPositionToReach.postValue(-1)
                } else {
                    dataViewModel.currentPositionToReach.postValue(position)
                }
            } catch (e: IndexOutOfBoundsException) {
                dataViewModel.currentPositionToReach.postValue(position)
            }
        })
    }

    override fun onCategorySelected(category: SimpleCategory) {
        // Rebuilds the search fields from scratch before applying the category, so filters from an
        // earlier search do not leak in.
        ParameterHelper.buildSearchFields(requireContext()).also {
            searchFieldsController.setSearchFields(it)
        }

        ListStyleManager.applyCategory(category)
        SearchFieldsHelper.setQuery(null)
        SearchFieldsHelper.setCategoryFromSimple(category, null)

        analytics.trackEvent("category_change_click")
        analytics.trackEvent("home_l1_click", mapOf("category_id" to category.id))

        // Navigation happens only while attached, but the search fields and analytics are updated
        // either way.
        if (context != null) {
            findNavController().navigateTo(R.id.action_search_result)
        }
    }

    override fun onPromoCategorySelected(category: PromoCategory) {

        val friendlyLinkResult = category.friendlyLinksResult
        // Without a friendly link the promo leaves the search: to candidate-profile editing when
        // both flags are on and the category qualifies, otherwise to the browser with linkUrl.
        if (category.isExternal || friendlyLinkResult == null) {
            if (category.isCandidateProfileCategory(requireContext()) && isJobsFlagEnabled && isKunaFlagEnabled) {
                analytics.trackEvent("home_l1_click_cp")
                Routing.openCandidateProfileEdit(requireContext(), candidateProfileHelper)
            } else {
                val uri: Uri = Uri.parse(category.linkUrl)
                NavigateUtils.openBrowser(requireContext(), uri)
            }
        } else {
            val parameterProvider = FriendlyLinksParameterProvider(friendlyLinkResult)
            // Friendly-link parameters are written into the shared search fields before
            // navigating, so the results screen opens already filtered; the campaign source is set
            // only when present.
            SearchFieldsHelper.applyObservedSearch(requireContext(), parameterProvider)
            val navController = findNavController()
            HomeFragmentDirections.actionSearchResult().apply {
                category.campaignSource?.let { setCampaignSource(it) }
            }.also {
                navController.safeNavigate(it)
            }
        }
    }

    override fun setLoadingVisible(initialLoad: Boolean) {
        // The list becomes visible as soon as the adapter has items, independent of the flag
        // passed to the host's loading listener.
        ViewUtils2.setVisible(mainList, adapter.itemCount > 0)
        loadingListener?.invoke(initialLoad)
    }

    private fun scrollToPositionAfterFetch() {
        // A null or negative value means there is no pending scroll.
        val position = dataViewModel.currentPositionToReach.value ?: -1
        if (position >= 0) {
            updateAdAtPosition(position) { item -> item is Ad }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        layoutManager?.onRestoreInstanceState(savedInstanceState?.getParcelable("recyclerState"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Deferred until STARTED so results delivered while stopped are still handled. The
        // controller sees every result first, request codes 1203 and 42219 act only on RESULT_OK,
        // and the location helper sees each result regardless of outcome.
        lifecycleScope.launchWhenStarted {
            adsListController.onActivityResult(requestCode, resultCode, data)

            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    1203 -> data
                        ?.getParcelableExtra<SimpleCategory>("resultSimpleCategory")
                        ?.also(this@HomeAdListFragment::onCategorySelected)
                    42219 -> refreshObservedAdsHelper.refresh()

                }
            }
            locationHelper?.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Searches from the root of the whole view hierarchy, not only inside this fragment's
        // layout, so the adsList id must resolve there.
        mainList = view.rootView.findViewById(R.id.adsList)
        locationHelper?.let {
            // Bound to viewLifecycleOwner, so the observer is dropped with the view;
            // locationHelper already exists because onCreate built it.
            userCityViewModel.locationsLiveData.observe(viewLifecycleOwner, Observer(it::onReceivedCityLocation))
        }
    }

    override fun onSearchIdChanged(searchId: String?) {
    }

    override fun refreshView() {
    }

    /** A page arrived; [firstPage] is true for the first one of a search. */
    override fun setRefreshing(firstPage: Boolean) {
        // The first-page step runs only for the first page, but every page retries a pending
        // scroll target.
        if (firstPage) {
            onFirstPageLoaded()
        }
        scrollToPositionAfterFetch()
    }

    /** Pages load on their own as the list scrolls to its end. */
    override fun loadNextPage() {
    }

    override fun onTotalAdsChanged() {
    }

    override fun notifyCategoryChanged() {
    }

    override fun openSearchQuery(query: String) {
        // The query is only shown in a snackbar; no search is started here.
        showSearchQuery(query)
    }

    override fun showError() {
        ToastUtils.makeShortToastForFragment(this, R.string.connection_error)
    }

    override fun refreshButtons() {
    }

    override fun onSearchSaved(query: String?) {
    }

    override fun showFiltersCount(filtersCount: Int) {
    }

    override fun setQueryText(query: String) {
    }

    override fun onUpdate() {
        // A refresh request resets the ads the same way a location-triggered reload does.
        reloadAds()
    }

    companion object {
        /**
         * Shared by the layout factory, mediator and spacing decoration, so all three always agree
         * on the grid style.
         */
        private val listItemType = ListItemType.Grid
    }

}
