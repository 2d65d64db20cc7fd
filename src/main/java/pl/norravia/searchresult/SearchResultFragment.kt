/*
 * Hosts the search result screen. It feeds a paged ad list into a RecyclerView and switches
 * between loading, results, empty and error views. It passes most user actions (filters, category,
 * location, distance, sort, search, observe) to a HomepageBaseController, which reports back
 * through the HomepageBaseCallback overrides here. AdsListViewModel holds the shared list, page,
 * total and suggested-category state. Setup runs in order: onCreate builds the bubble bar,
 * receivers and the permission and location helpers; onViewCreated binds views and listeners;
 * onActivityCreated submits the first list and starts observing the view model. Results from
 * launched activities come back through onActivityResult.
 */
package pl.norravia.searchresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.Tracker
import com.norravia.ui.view.CustomSnackbar
import com.norravia.ui.view.OlxSearchBar
import com.syletia.laquesis.main.Laquesis
import com.sirmamobile.prodavalnik.R
import permissions.PermissionRequester
import core.android.ui.error.DefaultErrorController
import core.android.ui.error.ErrorController
import app.ui.error.RetryListener
import app.startup.prefs.AppPreferences
import core.common.location.BaseCallback
import observed.ObserveSearchReceiver
import observed.ObservedAdsReceiver
import observed.ObservedAdsRefresher
import observed.SnackbarNotifier
import com.norravia.common.candidate.profile.CandidateProfileHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.base.data.ErrorState
import pl.norravia.location.viewmodel.GetUserCityViewModel
import pl.norravia.searchsuggestion.SearchSuggestionActivity
import pl.velvolin.activities.LocationChooserActivity
import pl.velvolin.app.adslist.bubbles.BubbleBar
import pl.velvolin.app.adslist.bubbles.BubbleBarView
import pl.velvolin.app.adslist.data.ExtendedSearchResultTile
import pl.velvolin.app.adslist.data.NoResultTile
import pl.velvolin.app.adslist.data.NoResultTileTexts
import pl.velvolin.app.adslist.helper.DistancePopup
import pl.velvolin.app.adslist.helper.SortPopup
import pl.velvolin.app.adslist.helper.ViewTypePopup
import pl.velvolin.app.adslist.recycler.mediator.livedata.TileAdsMediator
import pl.velvolin.app.baxterads.BaxterTileView
import pl.velvolin.app.baxterads.attachBaxterAds
import pl.velvolin.app.newhomepage.AdDiffCallback
import pl.velvolin.app.newhomepage.AdListAdapter
import pl.velvolin.app.newhomepage.AdsListViewModel
import pl.velvolin.app.newhomepage.ItemSpacingDecoration
import pl.velvolin.app.newhomepage.controller.HomepageBaseController
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.SuggestionCategoryData
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType
import pl.velvolin.fragments.categories.v2.AdsListLocationHelper
import pl.velvolin.fragments.recycler.ListingTypeLayoutAndIntermediaryFactory
import pl.velvolin.fragments.recycler.list.EmptyListingResultFragment
import pl.velvolin.helpers.Log
import pl.velvolin.helpers.managers.ListStyleManager
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.m.PreferencesHelper
import pl.velvolin.helpers.m.TooltipHintPreferences
import pl.velvolin.initialiser.BaxterFlags
import pl.velvolin.logic.Categories
import pl.velvolin.routing.Routing
import pl.velvolin.tracker2.filter.DistanceChangeClick
import pl.velvolin.tracker2.filter.DistanceChangeValid
import pl.velvolin.tracker2.filter.FilterLocationClearClick
import pl.velvolin.tracker2.filter.FilterParamClearClick
import pl.velvolin.tracker2.filter.FilterParamClick
import pl.velvolin.tracker2.gps.GpsAcceptedEvent
import pl.velvolin.tracker2.search.event.CategoryChangeClickEvent
import pl.velvolin.tracker2.search.event.FilterClickEvent
import pl.velvolin.tracker2.search.event.LocationChangeClickEvent
import kotlin.math.abs
import kotlin.math.max

open class SearchResultFragment @JvmOverloads constructor(
    paramFieldsControllerProvider: (() -> Lazy<ParamFieldsController>)? = null
) : HiltSearchResultFragment(R.layout.olx_searchresult_fragment), BubbleBarView.Callback, HomepageBaseController.HomepageBaseCallback {
    /**
     * These view references are assigned in onViewCreated and are only touched through safe calls,
     * so a layout without one of them just skips that step.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var emptyContentView: View? = null
    private var contentView: View? = null
    private var loadIndicatorView: View? = null
    private var viewTypeButton: ImageView? = null
    private var sortButton: ImageView? = null
    private lateinit var errorController: ErrorController
    /**
     * Stored by the location helper's permission lambda and invoked from the PermissionRequester
     * grant callback.
     */
    private var callbackListener: BaseCallback? = null
    private var permissionHelper: PermissionRequester? = null
    /**
     * Together with favoriteActive, this makes the GPS-accepted event fire at most once per
     * fragment, and only while favoriteRequested is true.
     */
    private var favoriteRequested = false
    private var favoriteActive = false
    private var locationHelper: AdsListLocationHelper? = null
    private lateinit var searchBar: OlxSearchBar
    private lateinit var barController: BubbleBar
    private var searchReceiver: ObserveSearchReceiver? = null
    /**
     * Rebuilt by setupLayoutManager on each view-type change and on each list change that starts
     * at position 0. Readers check isInitialized because it is empty until the adapter is first
     * set up.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Child fragment looked up in onViewCreated. showEmptyState and onSearchSaved refresh it, and
     * its reload listener is onListingReload.
     */
    lateinit var emptyListResultFragment: EmptyListingResultFragment

    /**
     * Load count
     */
    private var loadedCount = 0
    lateinit var configurationPreference: AppPreferences
    private lateinit var managerAndLayoutFactory: ListingTypeLayoutAndIntermediaryFactory
    private var totalResultsContainer: View? = null
    private var adTotalText: TextView? = null
    private lateinit var mainList: RecyclerView

    /**
     * Resolved with the same getScopeName qualifier as the injected paramFieldsController, so a
     * subclass that overrides the scope name switches both together. The delegate state is saved
     * and restored through the fragment's saved state.
     */
    private val adsViewModel: AdsListViewModel by stateViewModel(named(getScopeName()), state = emptyState())
    private val locationViewModel: GetUserCityViewModel by viewModel()
    private val tracker: Tracker by inject<Tracker>()
    private val navArgs: SearchResultFragmentArgs by navArgs()
    /**
     * Created on first access because it needs requireContext. onCreate touches it first, after
     * the fragment is attached. This fragment is passed for the controller's callback parameters,
     * together with the shared view model, fields controller and observed-ads manager.
     */
    private val adsListController: HomepageBaseController by lazy {
        HomepageBaseController(
            requireContext(),
            this,
            this,
            adsViewModel,
            paramFieldsController,
            observedAdsManager
        )
    }
    /**
     * Prefers the constructor-supplied provider; otherwise it injects the fields controller under
     * the scope qualifier, which keeps it in the same scope as adsViewModel.
     */
    private val paramFieldsController: ParamFieldsController by (
        paramFieldsControllerProvider?.invoke() ?: inject<ParamFieldsController>(named(getScopeName()))
    )
    private val debugFlag: Boolean by inject(named("debug"))
    private val errorLogger: CrashLogger by inject<CrashLogger>()
    private val dispatcherProvider: DispatcherProvider by inject<DispatcherProvider>()
    private val sortingHelper: SortFieldResolver by inject<SortFieldResolver>()
    private val observedAdsManager: ObservedAdsManager by inject<ObservedAdsManager>()
    /**
     * Injected with parameters from BaxterAdManagerScopeProvider built on this fragment.
     */
    private val baxterTileView: BaxterTileView by inject(parameters = BaxterAdManagerScopeProvider(this))
    private val tablicaConfig: PhotoSizes by inject<PhotoSizes>()
    private val noResultTileTexts: NoResultTileTexts by inject<NoResultTileTexts>()
    private val userProfile: CandidateProfileHelper by inject<CandidateProfileHelper>()
    /**
     * -1 means no scroll is pending. updateAdAtPosition stores a position here when scrolling
     * throws, and scrollToPositionAfterFetch replays it.
     */
    private var pendingScrollPosition = -1
    private val mediator: TileAdsMediator by lazy(SearchResultMediatorFactory(this))
    /**
     * Receives the fragment's lifecycle as an injection parameter.
     */
    private val baxterAdManager: BaxterAdManager by inject(named("BAXTER_MANAGER_LISTING")) {
        parametersOf(lifecycle)
    }

    /**
     * The data observer treats any change or insert that starts at position 0 as a new head of the
     * list. It then scrolls to the top and rebuilds the layout manager, so the span lookup matches
     * the new items. Appended pages start later and leave the scroll alone. For example, a second
     * page inserted at position 20 is ignored. Removals and moves are not observed.
     */
    private val adapter by lazy {
        AdListAdapter<AdListItem>(
            mediator,
            AdDiffCallback()
        ).apply {
            registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
                private fun notifyPosition(position: Int) {
                    if (position == 0)
                    {
                        // The scroll goes to the current manager before setupLayoutManager
                        // replaces it with a fresh one for the current listItemType.
                        layoutManager.scrollToPosition(0)
                        setupLayoutManager()
                    }
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    notifyPosition(positionStart)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyPosition(positionStart)
            })
        }
    }

    /**
     * Created lazily because it needs requireContext and the controller, neither of which is
     * usable while the fragment's properties initialise.
     */
    private val trackingHelper: SearchResultTracker by lazy {
        SearchResultTracker(requireContext(), adsListController)
    }

    /**
     * These helpers are built while the fragment's properties initialise, before onViewCreated.
     * The lambdas delay access to the lazy adapter and the lateinit mainList until a refresh or
     * snackbar actually needs them.
     */
    private val refreshObservedAdsHelper = ObservedAdsRefresher(observedAdsManager) { adapter }
    private val observedAdsHelper = ObservedAdsReceiver(SnackbarNotifier { mainList }, refreshObservedAdsHelper)

    /**
     * Read from ListStyleManager on every access, so the item decoration, layout factory and icon
     * pick up a saved style change right away.
     */
    private val listItemType: ListItemType
        get() = ListStyleManager.currentStyle

    /**
     * This runs while the view model and fields controller delegates are created, so an override
     * should return a fixed value that does not depend on subclass fields.
     */
    protected open fun getScopeName(): String = "ads"

    /**
     * Both outcomes also end any swipe-refresh spinner.
     */
    private fun showListState(isEmpty: Boolean) {
        if (isEmpty) showEmptyState() else showResultsState()
        stopRefreshing()
    }

    private fun showResultsState() {
        ViewUtils.hide(emptyContentView, contentView, loadIndicatorView)
        ViewUtils.showAll(swipeRefreshLayout, mainList, totalResultsContainer)
    }

    /**
     * Besides hiding the list, this refreshes the child empty-result fragment so it reflects the
     * current search.
     */
    private fun showEmptyState() {
        ViewUtils.hide(mainList, swipeRefreshLayout, totalResultsContainer)
        ViewUtils.hide(contentView, loadIndicatorView)
        ViewUtils.show(emptyContentView)
        emptyListResultFragment.refresh()
    }

    /**
     * Hides the list views and lets errorController draw the error. The next setLoadingVisible
     * call hides the error again.
     */
    private fun showErrorState(errorState: ErrorState) {
        ViewUtils.hide(mainList)
        ViewUtils.hide(emptyContentView, loadIndicatorView, swipeRefreshLayout)
        errorController.showError(errorState)
    }

    /**
     * Only the load indicator stays visible; the list, refresh layout, total counter and empty
     * view are hidden.
     */
    private fun showLoadingState() {
        ViewUtils.hide(mainList, swipeRefreshLayout, totalResultsContainer)
        ViewUtils.hide(emptyContentView, contentView)
        ViewUtils.show(loadIndicatorView)
    }

    private fun stopRefreshing() {
        // Writes isRefreshing only while a refresh is showing.
        swipeRefreshLayout?.takeIf { it.isRefreshing }?.let {
            it.isRefreshing = false
        }
    }

    /**
     * The popup opens only when the sort field is a ValueApiParameterField. Otherwise nothing is
     * shown and no click is tracked.
     */
    private fun showSortingOptions(anchorView: View) {
        (paramFieldsController.sort as? ValueApiParameterField)?.let {
            SortPopup(anchorView.context, anchorView, it).listener = ::onSortingSelected
            tracker.trackEvent("sort_change_click")
        }
    }

    private fun showViewTypeOptions(anchorView: View) {
        // The popup starts from the current style, and the chosen style goes to
        // onViewTypeSelected.
        ViewTypePopup(anchorView.context, anchorView, listItemType).onViewTypeSelected = ::onViewTypeSelected
        tracker.trackEvent("listing_view_click")
    }

    private fun onSortingSelected(value: String) {
        adsListController.updateSortValue(value)
    }

    /**
     * The style is saved first because notifyCategoryChanged builds the new layout manager from
     * listItemType. When the ad flag is enabled, the ad manager is then released.
     */
    private fun onViewTypeSelected(context: Context, viewType: ListItemType) {
        ListStyleManager.saveStyle(context, viewType)
        notifyCategoryChanged()
        updateViewTypeIcon()
        if (BaxterFlags.isBaxterEnabled()) {
            baxterAdManager.release()
        }
    }

    /**
     * The current search text seeds the suggestion screen. Its result returns under REQ_SEARCH to
     * onActivityResult. Without a context, nothing opens and only the click is tracked.
     */
    private fun onSearchInputClicked() {
        tracker.trackEvent("search_click")
        context?.let {
            startActivityForResult(
                SearchSuggestionActivity.createIntent(it, searchBar.text),
                REQ_SEARCH
            )
        }
    }

    /**
     * The dialog needs three things at once: an empty profile, the survey preference allowing it
     * and a known user name. If any is missing, nothing is shown.
     */
    private fun onCandidateProfileCompleteness(isCandidateProfileEmpty: Boolean) {
        if (isCandidateProfileEmpty && PreferencesHelper.shouldShowCpSurvey(requireContext())) {
            UserNameManager.instance.getUserName()?.let {
                Routing.showCandidateDialog(childFragmentManager, userProfile, it)
            }
        }
    }

    private fun isJobsFeatureEnabled(): Boolean {
        return Laquesis.isFlagEnabled("JOBS-1128")
    }

    /**
     * Only a known job category with the feature flag on starts the fetch. Its answer reaches
     * onCandidateProfileCompleteness through the observer registered in onCreate.
     */
    private fun checkJobCategoryAndFetchIsCandidateEmpty() {
        val category = paramFieldsController.category
        val selectedCategory = Categories.findCategory(requireContext(), category.value)
        if (selectedCategory != null && selectedCategory.isJob && isJobsFeatureEnabled()) {
            adsViewModel.fetchIsCandidateProfileEmpty(userProfile)
        }
    }

    private fun refreshAfterLoad() {
        adsListController.loadTotalAds()
        refreshButtons()
        updateViewTypeIcon()
    }

    /**
     * The Job style hides the button entirely. Gallery and Grid get their own icons, and every
     * other style falls back to the list icon and makes the button visible again.
     */
    private fun updateViewTypeIcon() {
        if (listItemType == ListItemType.Job) {
            viewTypeButton?.isVisible = false
        } else {
            val iconRes = when (listItemType) {
                ListItemType.Gallery -> R.drawable.olx_ic_stack_thick
                ListItemType.Grid -> R.drawable.olx_ic_grid_thick
                else -> R.drawable.olx_ic_list_view_thick
            }
            viewTypeButton?.apply {
                setImageResource(iconRes)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called from the empty-result fragment. It shows the query, tags the campaign source and
     * resets the ads state. It then re-resolves sorting with the reset flag and rebuilds the list.
     */
    private fun onListingReload() {
        adsListController.showQuery()
        adsViewModel.setCampaignSource("expand_results")
        adsListController.resetAdsState()
        prepareSortingOptions(sortButton, true)
        notifyCategoryChanged()
    }

    /**
     * The retry button resets the ads state, which starts a fresh load.
     */
    private fun createErrorController(context: Context): ErrorController {
        return DefaultErrorController(context, object : RetryListener {
            override fun onRetry() {
                adsListController.resetAdsState()
            }
        })
    }

    /**
     * The sort button is visible only when the resolver returns a field. Passing resetParam true
     * asks the resolver to reset the sort parameter.
     */
    private fun prepareSortingOptions(sortingView: View?, resetParam: Boolean = false) {
        val field = sortingHelper.resolveSortField(resetParam)
        sortingView?.isVisible = field != null
    }

    // Tracks the visible listing range in blocks of ten items while scrolling.
    private fun setupScrollListener() {
        // Reports the visible range in blocks of ITEMS_TO_LOAD (10) items. Only the start of the
        // block reaches trackPositionAsync, together with the adapter's current list.
        val listScrollListener = object : RecyclerView.OnScrollListener() {
            // Sums dy in pixels. The same ITEMS_TO_LOAD constant is used as the pixel threshold,
            // so a check runs each time more than 10 px have been scrolled in either direction
            // since the last check.
            private var scrollDistance = 0
            // Bounds of the last reported block, as ad counts; both are -1 before the first
            // report.
            private var lastPositionTracked = -1
            private var firstPositionTracked = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollDistance += dy
                if (abs(scrollDistance) > ITEMS_TO_LOAD) {
                    if (scrollDistance > 0) {
                        val currentLastTracking = adapter.countAdsUpTo(findLastVisiblePosition())
                        // Worked example: with lastPositionTracked at -1 and 23 ads counted up to
                        // the last visible item, 23 is not a multiple of ten but is greater than
                        // 9. Then 349 sets last to 20 and first to 29, and position 20 is
                        // reported. A later count of 27 reports nothing, and 30 reports block 30.
                        if (currentLastTracking != lastPositionTracked && (currentLastTracking % ITEMS_TO_LOAD == 0 || currentLastTracking > lastPositionTracked + ITEMS_TO_LOAD)) {
                            lastPositionTracked = currentLastTracking / ITEMS_TO_LOAD * ITEMS_TO_LOAD
                            firstPositionTracked = lastPositionTracked + ITEMS_TO_LOAD - 1
                            trackingHelper.trackPositionAsync(adapter.currentList, lastPositionTracked)
                        }
                    } else if (scrollDistance < 0) {
                        // Upward example: after first was set to 39, a count of 29 ends in 9, so
                        // first becomes 29 and last 20, and 20 is reported. A jump to 15 from
                        // first 29 passes 15 < 19, so first becomes 19 and 10 is reported.
                        val currentFirstTracking = adapter.countAdsUpTo(findFirstVisiblePosition())
                        if (currentFirstTracking != firstPositionTracked && (currentFirstTracking % ITEMS_TO_LOAD == ITEMS_TO_LOAD - 1 || currentFirstTracking < firstPositionTracked - ITEMS_TO_LOAD)) {
                            firstPositionTracked = (currentFirstTracking / ITEMS_TO_LOAD + 1) * ITEMS_TO_LOAD - 1
                            lastPositionTracked = firstPositionTracked - ITEMS_TO_LOAD + 1
                            trackingHelper.trackPositionAsync(
                                adapter.currentList,
                                max(firstPositionTracked - ITEMS_TO_LOAD + 1, 0)
                            )
                        }
                    }
                    // Reset after every evaluation, whether or not anything was reported.
                    scrollDistance = 0
                }
            }
        }
        mainList.addOnScrollListener(listScrollListener)
    }

    /**
     * Returns 0 before a layout manager exists or for unknown manager types. GridLayoutManager is
     * a LinearLayoutManager, so it takes the first branch. A staggered grid reports the largest
     * last-visible position across its spans.
     */
    private fun findLastVisiblePosition(): Int {
        if (!::layoutManager.isInitialized) return 0
        return when (val manager = layoutManager) {
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(IntArray(manager.spanCount)).maxOrNull() ?: 0
            else -> 0
        }
    }

    /**
     * Mirrors findLastVisiblePosition but takes the smallest first-visible position across
     * staggered spans.
     */
    private fun findFirstVisiblePosition(): Int {
        if (!::layoutManager.isInitialized) return 0
        return when (val manager = layoutManager) {
            is LinearLayoutManager -> manager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> manager.findFirstVisibleItemPositions(IntArray(manager.spanCount)).minOrNull() ?: 0
            else -> 0
        }
    }

    /**
     * The adapter is attached before the manager because the grid span lookup reads adapter items.
     */
    private fun setupGalleryAdapter() {
        mainList.adapter = adapter
        setupLayoutManager()
    }

    /**
     * The factory is kept in a field and rebuilt for the current listItemType each time. In a
     * grid, NoResultTile and ExtendedSearchResultTile fill the whole row; every other item, and
     * any position beyond itemCount, takes one span. For example, with spanCount 2, a no-result
     * tile spans 2.
     */
    private fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        managerAndLayoutFactory = ListingTypeLayoutAndIntermediaryFactory(context, listItemType)
        val manager = managerAndLayoutFactory.createLayoutManager()
        if (manager is GridLayoutManager) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (adapter.itemCount > position) {
                        val item = adapter.getItem(position)
                        if (item is NoResultTile || item is ExtendedSearchResultTile) {
                            return manager.spanCount
                        }
                    }
                    return 1
                }
            }
        }
        return manager
    }

    private fun setupLayoutManager() {
        // Without a context, the previous layoutManager stays in place.
        context?.let { context ->
            layoutManager = createLayoutManager(context)
            mainList.layoutManager = layoutManager
        }
    }

    private fun createLocationHelper(): AdsListLocationHelper {
        // The first lambda runs when location needs permissions: it keeps the callback and asks
        // permissionHelper to request the given privileges. The second sends coordinates to
        // locationViewModel, whose result returns through the CityLocationForwarder observer set
        // in onViewCreated.
        val helper = AdsListLocationHelper(requireContext(),
            { callbackListener, privileges ->
                this.callbackListener = callbackListener
                permissionHelper?.setPrivileges(privileges)
                permissionHelper?.checkAndRequest(true)
            }, { latitude, longitude -> locationViewModel.getLocations(latitude, longitude) })
        return helper
    }

    private fun preparePermissionHelper() {
        // Starts with no privileges; the location helper supplies them before each request. On
        // grant, the stored location callback runs first.
        permissionHelper = PermissionRequester(
            this,
            emptyArray(),
            REQUEST_LOCATION_PERMISSION
        ) {
            callbackListener?.onPermissionsGranted()

            if (favoriteRequested && !favoriteActive) {
                favoriteActive = true
                GpsAcceptedEvent().track(context)
            }
        }
        permissionHelper?.setListener(PrivilegesListener())
    }

    private fun setupLocationHelper() {
        locationHelper = createLocationHelper()
        locationHelper?.setOnLocationApplied(adsListController.locationFilterChangeListener)
    }

    /**
     * Both the single category and the category list must be present; otherwise nothing is
     * selected and a log entry is written.
     */
    private fun handleCategoryResult(data: Intent) {
        val category = data.getParcelableExtra<SimpleCategory>("resultSimpleCategory")
        val categories = data.getParcelableArrayListExtra<SimpleCategory>("resultSimpleCategoryList")
        if (category != null && categories != null) {
            adsListController.selectCategory(category, categories)
        } else {
            errorLogger.log("CategoryResult intent data are not correct.")
        }
    }

    /**
     * The error view is hidden first. An initial load resets the counter and shows the spinner. A
     * later page keeps the list visible and adds the current item count. Both paths refresh
     * totals, buttons and the view-type icon.
     */
    override fun setLoadingVisible(initialLoad: Boolean) {
        errorController.hide()
        if (initialLoad) {
            loadedCount = 0
            showLoadingState()
        } else {
            loadedCount += adsViewModel.adListItems.value?.size ?: 0
        }
        refreshAfterLoad()
    }

    /**
     * A null state is ignored. An initial load replaces the screen with the error view; a later
     * page only toasts, and only outside network debug. In debug mode, the message (or the default
     * text if it is empty) is toasted, and every handled error is logged.
     */
    override fun showErrorMessage(errorState: ErrorState?, initialLoad: Boolean) {
        errorState ?: return
        if (initialLoad) {
            showErrorState(errorState)
        } else if (!isNetworkDebug()) {
            ToastUtils.makeShortToastForFragment(this, R.string.connection_error)
        }
        val message = errorState.message
        val answer = if (message.isNullOrEmpty()) getString(R.string.error_default) else message
        if (isNetworkDebug()) {
            ToastUtils.makeToastForFragment(this, answer)
        }
        Log.debugWithThrowable("Handled error", answer, errorState.exception)
    }

    override fun onAdsEmpty() {
        showListState(true)
        refreshAfterLoad()
    }

    /**
     * Only tracking happens here; list content arrives separately through submitAdsList.
     */
    override fun showElements(newData: List<AdListItem>, initialLoad: Boolean, searchId: String?) {
        trackingHelper.trackNewData(newData, initialLoad, searchId, adsViewModel.ads.value?.size ?: 0)
    }

    override fun submitAdsList(pagedList: PagedList<AdListItem>) {
        adapter.submitList(pagedList)
    }

    override fun onFilterClicked() {
        val fields = paramFieldsController.fields
        FilterParamClick(fields).track(context)
        Routing.openAdsFiltering(this, fields)
    }

    /**
     * The key is removed straight from the shared fields map. The spinner is then shown while
     * history is saved, the category is restored from the remaining params and the filter count
     * updates.
     */
    override fun onFilterRemoved(parameterFieldKey: String) {
        val fields = paramFieldsController.fields
        FilterParamClearClick(fields).track(context)
        fields.remove(parameterFieldKey)
        swipeRefreshLayout?.isRefreshing = true
        adsListController.saveSearchHistory()
        adsListController.restoreCategoryFromParams()
        adsListController.updateFiltersCount()
    }

    override fun onMainFilterClicked() {
        FilterClickEvent(0).track(context)
        Routing.openAdsFiltering(
            this@SearchResultFragment,
            paramFieldsController.fields
        )
    }

    override fun onCategoryClicked() {
        CategoryChangeClickEvent().track(context)
        // When no category is selected, "0" is passed as the id.
        val categoryId = paramFieldsController.category.value ?: "0"
        Routing.openCategoryFilteringWithParams(this, categoryId = categoryId)
    }

    /**
     * Clears location, suggestion and category value, then restores the category from params and
     * reloads. The adapter and layout manager are rebuilt for the new results.
     */
    override fun onCategoryCleared() {
        adsViewModel.clearLocation()
        adsViewModel.setSuggestedCategory(null)
        paramFieldsController.category.clearValue()
        adsListController.restoreCategoryFromParams()
        adsListController.reloadAds()
        setupGalleryAdapter()
    }

    override fun onLocationClicked() {
        LocationChangeClickEvent().track(context)
        LocationChooserActivity.startForResult(this, false)
    }

    override fun onDistanceClicked(view: View) {
        DistanceChangeClick().track(context)
        showDistanceOptions(view)
    }

    /**
     * Does nothing, including tracking, until the location helper exists. Otherwise it clears the
     * location fields and reloads from the first page.
     */
    override fun onCityCleared() {
        locationHelper?.also { helper ->
            FilterLocationClearClick().track(context)
            helper.clearLocationFields()
            swipeRefreshLayout?.isRefreshing = true
            adsListController.saveSearchHistory()
            adsViewModel.resetPage()
            adsListController.resetAdsState()
        }
    }

    override fun openSearchQuery(query: String) {
        searchBar.text = query
    }

    private fun addToSavedSearch() {

    }

    override fun onSearchSaved(query: String?) {
        emptyListResultFragment.refresh()
    }

    override fun showSearchQuery(message: String?) {
        message?.let {
            CustomSnackbar.make(mainList, message = it).show()
        }
    }

    /**
     * Shows results and refreshes the counters. On an initial load that is not yet observed, it
     * checks the tooltip preference on the main dispatcher and shows the save-search tooltip 750
     * ms later. The isAdded check stops the delayed runnable from touching a detached fragment.
     */
    override fun setRefreshing(initialLoad: Boolean) {
        showListState(false)
        refreshAfterLoad()
        if (initialLoad && !searchBar.favoriteActive) {
            lifecycleScope.launch(dispatcherProvider.main) {
                context?.let {
                    if (!TooltipHintPreferences.shouldShowObservedSearchTooltip(it)) {
                        return@launch
                    }
                    searchBar.postDelayed({
                        if (isAdded) {
                            searchBar.showFavouriteTooltip(object : OlxSearchBar.FavouriteTooltipTracker {
                                override fun onDismissed() {
                                    tracker.trackEvent("save_search_tooltip_accepted")
                                }

                                override fun onShow() {
                                    tracker.trackEvent("save_search_tooltip_displayed")
                                }
                            })
                        }
                    }, 750L)
                }
            }
        }
        // The candidate-profile check runs once per initial load, whether the search is observed
        // or not.
        if (initialLoad) {
            checkJobCategoryAndFetchIsCandidateEmpty()
        }
    }

    override fun openAdDetails(ad: Ad, nextPageUrl: String?, noOfAds: Int) {
        Routing.openAdDetails(this, ad.id, nextPageUrl, noOfAds, false, false)
    }

    override fun removeDiscountBanner(position: Int) {

    }

    override fun onSearchIdChanged(searchId: String?) {

    }

    private fun onFavoriteClicked(enabled: Boolean) {
        // Passes whether the list is empty and its item count to the controller's observe toggle.
        adsListController.onObserveClicked(adapter.itemCount == 0, adapter.itemCount)
    }

    private fun applySuggestedCategory(suggestedCategory: SuggestionCategoryData) {
        // Without a context, the suggestion is not applied.
        adsListController.selectSuggestionCategory(suggestedCategory, context ?: return)
    }

    /**
     * The suggested category is read from arguments only on first creation, so after a restore the
     * view model keeps its saved value. Whatever the view model then holds is applied. lastSeenId,
     * when present, sets the ads page. The candidate-profile observer is bound to the fragment
     * lifecycle, not the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        barController = BubbleBarView(requireContext(), this, paramFieldsController)
        searchReceiver = ObserveSearchReceiver(adsListController.observedSearchListener)
        preparePermissionHelper()
        setupLocationHelper()
        if (null == savedInstanceState) {
            (arguments?.getParcelable<SuggestionCategoryData>("EXTRA_SUGGESTED_CATEGORY"))?.let {
                adsViewModel.setSuggestedCategory(it)
            }
        }
        adsViewModel.suggestedCategory?.let { applySuggestedCategory(it) }
        adsListController.saveSearchHistory()
        adsViewModel.setCampaignSource(navArgs.campaignSource)
        navArgs.lastSeenId?.let {
            adsViewModel.setAdsPage(it)
        }
        attachBaxterAds(mediator, baxterTileView)
        adsViewModel.candidateProfileEmpty.observe(this, ::onCandidateProfileCompleteness)
    }

    /**
     * Undoes onResume: location updates stop, the tooltip closes, and both broadcast receivers are
     * unregistered.
     */
    override fun onPause() {
        super.onPause()
        locationHelper?.stopLocationUpdates()
        searchBar.favoriteTooltip?.dismiss()
        observedAdsHelper.unregister(requireContext())
        searchReceiver?.unregister(requireContext())
    }

    /**
     * Registers the receivers removed in onPause and re-reads the observed flag, filter bubbles
     * and view-type icon, which may have changed on another screen.
     */
    override fun onResume() {
        super.onResume()
        locationHelper?.requestCurrentLocation()
        observedAdsHelper.register(requireContext())
        searchReceiver?.register(requireContext())
        searchBar.favoriteActive = adsListController.isObserved
        barController.update()
        updateViewTypeIcon()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parent = view.findViewById<ViewGroup>(R.id.mainContainer)
        // The cast assumes the layout always contains this child fragment.
        emptyListResultFragment = childFragmentManager.findFragmentById(R.id.emptyListingResultFragment) as EmptyListingResultFragment
        emptyListResultFragment.setReloadListener(::onListingReload)
        emptyContentView = parent.findViewById(R.id.contentEmpty)
        loadIndicatorView = parent.findViewById(R.id.loadIndicator)
        totalResultsContainer = view.findViewById(R.id.totalResultsContainer)
        adTotalText = view.findViewById(R.id.adTotalText)
        mainList = view.findViewById(R.id.mainList)
        // The decoration gets a lambda, so spacing follows the style current at draw time.
        mainList.addItemDecoration(ItemSpacingDecoration { listItemType })
        setupScrollListener()
        // The bar is not editable; tapping it opens the suggestion screen, and the back button
        // delegates to the activity.
        searchBar = view.findViewById<OlxSearchBar>(R.id.searchBar).apply {
            textEditable = false
            backButtonEnabled = true
            searchButtonEnabled = false
            favoriteButtonEnabled = true
            onFavoriteClicked = this@SearchResultFragment::onFavoriteClicked
            onBackClicked = requireActivity()::onBackPressed
            onSearchInputClicked = this@SearchResultFragment::onSearchInputClicked
        }

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        this.swipeRefreshLayout = swipeRefreshLayout
        swipeRefreshLayout?.setOnRefreshListener {
            adsListController.resetAdsState()
        }
        barController.inflate(layoutInflater, view.findViewById<ViewGroup>(R.id.mainCollapsing))
        errorController = createErrorController(requireContext())
        // The error view is inflated into mainContainer, next to the empty and loading views.
        errorController.inflate(layoutInflater, parent)
        viewTypeButton = view.findViewById<ImageView>(R.id.adViewTypeButton)?.apply {
            setOnClickListener(ViewTypeButtonClickListener(this, this@SearchResultFragment))
        }
        sortButton = view.findViewById<ImageView>(R.id.sortButton)?.apply {
            prepareSortingOptions(this)
            setOnClickListener(SortButtonClickListener(this, this@SearchResultFragment))
        }
        locationHelper?.let { helper ->
            locationViewModel.locationsLiveData.observe(viewLifecycleOwner, Observer(CityLocationForwarder(helper)))
        }
        // The home.search extra opens search once. It is removed afterwards, so re-creating the
        // view does not open search again.
        activity?.intent?.also { intent ->
            intent.takeIf { it.getBooleanExtra("home.search", false) }?.also {
                onSearchInputClicked()
                it.removeExtra("home.search")
            }
        }
    }

    /**
     * The scroll state is saved under recyclerState only once a layout manager exists.
     */
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        if (::layoutManager.isInitialized) {
            state.putParcelable("recyclerState", layoutManager.onSaveInstanceState())
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (::layoutManager.isInitialized) {
            // Restores the state saved under recyclerState into whichever layout manager exists by
            // now. A null bundle passes null.
            layoutManager.onRestoreInstanceState(savedInstanceState?.getParcelable<Parcelable>("recyclerState"))
        }
    }

    override fun onStart() {
        super.onStart()
        refreshButtons()
    }

    override fun refreshButtons() {
        searchBar.favoriteActive = adsListController.isObserved
    }

    override fun showFiltersCount(filtersCount: Int) {
        barController.update()
    }

    /**
     * The first visible position is read before the rebuild, because the new manager starts at the
     * top. For example, switching from grid to list with item 14 on top scrolls the list back to
     * 14.
     */
    override fun notifyCategoryChanged() {
        val position = findFirstVisiblePosition()
        setupGalleryAdapter()
        adapter.submitList(adsListController.getAdsPagedList())
        layoutManager.scrollToPosition(position)
    }

    /**
     * Order matters: the query is shown, then the adapter and list are built, then the empty state
     * is checked before the controller starts observing the view model. The total counter uses a
     * plural string with the total as both count and argument.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adsListController.showQuery()
        notifyCategoryChanged()
        updateEmptyState()
        adsViewModel.totalAdsCount.observe(viewLifecycleOwner, Observer { total ->
            adTotalText?.text = resources.getQuantityString(R.plurals.x_ads_for_you, total, total)
        })
        updateViewTypeIcon()
    }

    /**
     * The empty view is shown before observing starts, so an empty adapter never shows the list
     * area blank.
     */
    private fun updateEmptyState() {
        if (adapter.itemCount == 0) {
            showEmptyState()
        }
        adsListController.observeViewModel()
    }

    override fun scrollToTop() {
        // Only re-resolves the sort field with reset and updates the sort button's visibility.
        sortButton?.let { prepareSortingOptions(it, true) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The controller and location helper receive every result first, whatever the code or
        // outcome. Only successful results are handled below.
        adsListController.onActivityResult(requestCode, resultCode, data)
        locationHelper?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQ_SEARCH -> {
                    (data?.getParcelableExtra<SuggestionCategoryData>("EXTRA_SUGGESTED_CATEGORY"))?.let {
                        adsListController.selectSuggestionCategory(it, requireContext())
                        adsViewModel.setSuggestedCategory(it)
                    }

                    // A null data intent saves a null query with infoType 0.
                    adsListController.saveSearchHistory(
                        data?.getStringExtra("query"),
                        data?.getIntExtra("infoType", 0) ?: 0
                    )
                    adsListController.showQuery()
                }
                1203 -> data?.let { handleCategoryResult(it) }
                42219 -> refreshObservedAdsHelper.refresh()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showDistanceOptions(anchorView: View) {
        // A null selection is stored as an empty value, then the listing reloads from the first
        // page with the spinner shown.
        val distanceField = paramFieldsController.distance as ValueApiParameterField
        DistancePopup(requireContext(), anchorView, distanceField)
            .setListener(object : DistancePopup.ValueSelectListener {
                override fun onValueSelected(value: String?) {
                    distanceField.value = value.orEmpty()
                    DistanceChangeValid().withParams().track(context)
                    swipeRefreshLayout?.isRefreshing = true
                    adsListController.saveSearchHistory()
                    adsViewModel.resetPage()
                    adsListController.resetAdsState()
                }
            })
    }

    private fun scrollToPositionAfterFetch() {
        // A pending position is replayed with a filter that accepts every item.
        if (pendingScrollPosition > -1) {
            updateAdAtPosition(pendingScrollPosition) { true }
        }
    }

    override fun updateAdAtPosition(position: Int, filter: (AdListItem) -> Boolean) {
        try {
            // The scroll is posted so it runs after the current layout pass, and it is skipped
            // when the position is already first visible. The pending value is cleared once
            // posting succeeds.
            mainList.post {
                if (position != findFirstVisiblePosition()) {
                    layoutManager.scrollToPosition(position)
                }
            }
            pendingScrollPosition = -1
        } catch (e: IndexOutOfBoundsException) {
            // On an IndexOutOfBoundsException, the position is recorded and kept for
            // scrollToPositionAfterFetch.
            errorLogger.recordException(e)
            pendingScrollPosition = position
        }
    }

    override fun onCategorySelected(category: SimpleCategory) {

    }

    override fun onItemDismissed(message: Int) {
        CustomSnackbar.make(mainList, message = getString(message)).show()
    }

    override fun clearAdsView() {
        // With the ad flag on, tile slots are cleared before the ad manager is released.
        if (BaxterFlags.isBaxterEnabled()) {
            baxterTileView.clearSlots()
            baxterAdManager.release()
        }
    }

    private fun isNetworkDebug(): Boolean {
        return debugFlag
    }

    override fun setQueryText(query: String) {
        searchBar.text = query
    }

    override fun showError() {
        ToastUtils.makeShortToastForFragment(this, R.string.connection_error)
    }

    override fun onTotalAdsChanged() {
        refreshAfterLoad()
    }

    /** Pages load on their own as the list scrolls to its end. */
    override fun loadNextPage() {
    }

    override fun refreshView() {
        barController.update()
    }

    /**
     * Module-internal accessors give other code in this module access to private state and the
     * popup methods without making them public.
     */
    internal fun peekController(): HomepageBaseController = adsListController

    internal fun peekTableConfig(): PhotoSizes = tablicaConfig

    internal fun peekNoResultTileTexts(): NoResultTileTexts = noResultTileTexts

    internal fun peekListItemType(): ListItemType = listItemType

    internal fun peekBaxterAdManager(): BaxterAdManager = baxterAdManager

    internal fun peekLayoutManager(): RecyclerView.LayoutManager = layoutManager

    internal fun callShowViewTypeOptions(anchorView: View) = showViewTypeOptions(anchorView)

    internal fun callShowSortingOptions(anchorView: View) = showSortingOptions(anchorView)

    companion object {

        // Tracking block size, also used as the scroll pixel threshold.
        private const val ITEMS_TO_LOAD = 10
        // Request code passed to PermissionRequester.
        private const val REQUEST_LOCATION_PERMISSION = 23
        // Request code for the suggestion screen handled in onActivityResult.
        private const val REQ_SEARCH = 100
    }
}
