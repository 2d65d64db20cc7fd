/*
 * Connects an ads listing screen's view model to its UI through the Callback interface.
 * observeViewModel subscribes to the view model's LiveData, and each emission is turned into a
 * Callback call: paged lists, loading and error states, ad targeting, next-page and total-count
 * changes. User actions go the other way: ad, favourite, banner, retry, filter and search events
 * are tracked, applied to the search fields, and most end in reloadAds. Category and field state
 * is shared with the static SearchFieldsHelper, ListStyleManager.instance and the injected
 * ParamFieldsController. Nothing reaches the Callback until observeViewModel has been called.
 */
package pl.velvolin.app.newhomepage.controller

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.base.data.ErrorState
import pl.velvolin.app.adslist.recycler.mediator.livedata.AdsMediatorCallback
import pl.velvolin.app.newhomepage.AdsListViewModel
import pl.velvolin.app.newhomepage.result.HomeState
import pl.velvolin.config.AppConfig
import pl.velvolin.data.AdListItem
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.SuggestionCategoryData
import pl.velvolin.data.adverts.AdTargeting
import pl.velvolin.data.adverts.AdvertsDefinition
import pl.velvolin.data.bus.CurrentAdsController
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.category.cmt.model.PromoCategory
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.filtering.AdsFilteringFragment
import pl.velvolin.helpers.managers.ListStyleManager
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.params.filter.MapFilter
import pl.velvolin.helpers.params.filter.NotGlobalApiFieldFilter
import pl.velvolin.helpers.storage.HistoryStorage
import pl.velvolin.logic.Categories
import pl.velvolin.logic.ParameterHelper
import pl.velvolin.logic.SearchFieldsHelper
import pl.velvolin.settings.models.ExtendedProfile
import pl.velvolin.tracker2.events.ad.ExtendResultAdsClick
import pl.velvolin.tracker2.event.favourites.FavouriteAdClick
import pl.velvolin.tracker2.event.favourites.FavouriteAdDeleted
import pl.velvolin.tracker2.search.event.KeywordSearchRevertCategoryEvent
import pl.velvolin.tracker2.search.event.KeywordSearchRevertFiltersEvent
import pl.velvolin.tracker2.search.event.KeywordSearchRevertLocationEvent
import pl.velvolin.tracker2.search.event.KeywordSearchRevertSpellingEvent

open class AdsListController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: Callback,
    dataViewModel: AdsListViewModel,
    paramFieldsController: ParamFieldsController,
    private val observedAdsManager: ObservedAdsManager
) : AdsMediatorCallback, KoinComponent {

    private val viewModel: AdsListViewModel = dataViewModel
    private val paramFields = paramFieldsController
    private val appConfig: AppConfig by inject()
    private val appContext: Context by inject()
    private val adTargetingLazy: AdTargeting by inject()

    /**
     * Hands every new paged list straight to the UI; the list is not copied or filtered here.
     */
    private val adsLiveDataObserver = Observer { pagedList: PagedList<AdListItem> ->
        callback.submitAdsList(pagedList)
    }
    /**
     * Null states are ignored, so a cleared networkState value never triggers a UI change.
     */
    private val viewStateObserver = Observer { newState: HomeState? ->
        newState?.let { handleViewState(it) }
    }
    /**
     * A null definition, or one without targeting config, leaves the previously set targeting
     * parameters untouched.
     */
    private val advertsDefinitionObserver: Observer<AdvertsDefinition?> = Observer { definition ->
        val targetingParameters = definition?.config?.targeting
        if (targetingParameters != null) {
            adTargetingLazy.setTargetingParams(targetingParameters)
        }
    }
    /**
     * Any emission asks the UI to load the next page, including a null URL.
     */
    private val nextPageUrlObserver: Observer<String?> = Observer { callback.loadNextPage() }
    private val totalNumberOfAdsObserver: Observer<Int> = Observer { callback.onTotalAdsChanged() }

    // no-op: only keeps the ads LiveData active
    private val allAdsObserver: Observer<List<Ad>> = Observer { }

    companion object {
        private const val UPDATE_INFO_REQUEST = 42219
    }

    /**
     * A no-argument lambda handed to location filter UI; it saves history before reloading.
     */
    val locationFilterChangeListener = {
        saveSearchHistory()
        reloadAds()
    }

    /**
     * Exposes the view model's next-page URL under the name query.
     */
    val query: String? get() = viewModel.nextPageUrl.value

    /**
     * Public flag; inside this class it is only ever cleared, in resetAdsState.
     */
    var pendingRefresh = false

    /**
     * Any Show state counts as loading, even one whose visible flag is false.
     */
    fun isNotLoading() = viewModel.networkState.value !is HomeState.Show

    /**
     * Every observer is bound to lifecycleOwner, so updates stop when that owner is destroyed.
     */
    open fun observeViewModel() {
        viewModel.pagedList.observe(lifecycleOwner, adsLiveDataObserver)
        viewModel.networkState.observe(lifecycleOwner, viewStateObserver)
        viewModel.advertsDefinition.observe(lifecycleOwner, advertsDefinitionObserver)
        viewModel.nextPageUrl.observe(lifecycleOwner, nextPageUrlObserver)
        viewModel.totalAdsCount.observe(lifecycleOwner, totalNumberOfAdsObserver)
        viewModel.ads.observe(lifecycleOwner, allAdsObserver)
    }

    /**
     * Maps each HomeState subtype to one Callback call.
     */
    private fun handleViewState(state: HomeState) {
        when (state) {
            is HomeState.Show -> callback.setLoadingVisible(state.visible)
            is HomeState.Hide -> {
                callback.setRefreshing(state.visible)
                // Starting a visible refresh also scrolls to the top, so the reloaded list is
                // shown from its first item.
                if (state.visible) {
                    callback.scrollToTop()
                }
            }
            is HomeState.Idle -> callback.onAdsEmpty()
            is HomeState.Failure -> {
                callback.showErrorMessage(
                    ErrorState(state.error),
                    state.retryable
                )
            }
            is HomeState.Message -> {
                callback.openSearchQuery(state.message)
            }
        }
    }

    /**
     * Despite its name, this records the favourite toggle: it tracks a deletion if the ad is
     * already observed, otherwise an add, and then lets the view model flip it.
     */
    override fun onAdClick(ad: Ad) {
        if (isAdObserved(ad)) {
            FavouriteAdDeleted(ad).track(context)
        } else {
            FavouriteAdClick(ad).track(context)
        }
        viewModel.onFavouriteClicked(ad)
    }

    /**
     * Publishes the current ads to CurrentAdsController before opening the ad, so the details
     * screen can see the whole loaded list.
     */
    override fun onAdFavorite(ad: Ad) {
        CurrentAdsController.setAds(viewModel.ads.value)
        openAd(ad)
    }

    private fun openAd(ad: Ad) {
        val campaignSource = ad.campaignSource
        // Either match counts as an extended-results ad: "expand_results" exactly, or a prefix
        // match such as "extended_search_city". A null source is never tracked.
        if ("expand_results" == campaignSource
            || campaignSource != null && campaignSource.startsWith("extended_search_")
        ) {
            ExtendResultAdsClick(ad).track(context)
        }
        val nextPageUrl = viewModel.nextPageUrl.value
        // A missing total is passed on as 0.
        val totalAdsCount = viewModel.totalAdsCount.value ?: 0
        callback.openAdDetails(ad, nextPageUrl, totalAdsCount)
    }

    /**
     * Returns an anonymous function rather than acting directly; the caller invokes it once per
     * selected category.
     */
    override fun onCategoryClick() = fun(category: SimpleCategory) {
        callback.onCategorySelected(category)
    }

    override fun onPromoCategoryClick() = fun(category: PromoCategory) {
        callback.onPromoCategorySelected(category)
    }

    override fun onSeeAllClicked() = fun() {
        callback.onSeeAllCategories()
    }

    /**
     * Stores the banner and reports its index to the view model before the UI removes it from that
     * position.
     */
    override fun onDiscountBannerClick() = fun(banner: ExtendedProfile.DiscountBanner, index: Int) {
        UserNameManager.setDiscountBanner(banner)
        viewModel.onPositionChanged(index)
        callback.removeDiscountBanner(index)
    }

    override fun onDiscountBannerSelected() = fun(banner: ExtendedProfile.DiscountBanner) {
        callback.openDiscountBanner(banner)
    }

    override fun isAdObserved(ad: Ad) = observedAdsManager.isObserved(ad.id)

    /**
     * Retrying after a failed load starts the listing again from its first page.
     */
    override fun onRetryClick() = fun() {
        reloadAds()
    }

    /**
     * A requestCode of 1 reverts all filters to defaults while keeping the typed query. Any other
     * code reverts only the detected category or location, and only when a query exists.
     */
    override fun onFiltersApplied(requestCode: Int, originalParameters: Map<String, String>) {
        val query = paramFields.query.value

        if (requestCode == 1) {
            KeywordSearchRevertFiltersEvent(query).track(context)

            paramFields.setSearchFields(ParameterHelper.getDefaultSearchFields(context))
            SearchFieldsHelper.setQuery(query)
            paramFields.setField(ParameterHelper.getQueryField(context))
        } else {
            if (query != null && viewModel.filterRefinementsHelper.hasCategoryDetector()) {
                // The category is read before applyParameters runs, so the tracked event carries
                // the value being reverted.
                val categoryValue = paramFields.category.value
                SearchFieldsHelper.applyParameters(context, originalParameters)
                KeywordSearchRevertCategoryEvent(query, categoryValue).track(context)
            }
            if (query != null && viewModel.filterRefinementsHelper.hasLocationDetector()) {
                KeywordSearchRevertLocationEvent(query).track(context)
            }
        }
        // Whichever branch runs, the page is reset and the listing restarted.
        viewModel.resetPage()
        resetAdsState()
    }

    override fun onSearchSubmitted(originalQuery: String) {
        SearchFieldsHelper.setQuery(originalQuery)
        viewModel.setLoading()
        val entry = viewModel.spellingCorrectionHelper.filter
        if (entry != null) {
            // Tracks one spelling-revert event for each "query" entry in the correction filter. A
            // null map is treated as empty.
            for ((key, value) in entry.value.orEmpty()) {
                if ("query" == key) {
                    KeywordSearchRevertSpellingEvent(originalQuery, value).track(context)
                }
            }
        }
        viewModel.resetPage()
        resetAdsState()
    }

    /**
     * Only UPDATE_INFO_REQUEST results that carry data are handled. A missing "position" extra
     * defaults to 0.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UPDATE_INFO_REQUEST && data != null) {
            val position = data.getIntExtra("position", 0)
            // launchWhenStarted postpones the update until the lifecycle is at least STARTED, so
            // the list is not touched while the screen is stopped.
            lifecycleOwner.lifecycleScope.launchWhenStarted {
                callback.updateAdAtPosition(position) { it is Ad }
            }
        }
    }

    /**
     * Clears spelling correction first, so the reload does not reuse a corrected query.
     */
    open fun reloadAds() {
        viewModel.clearSpellingCorrection()
        viewModel.resetPage()
        resetAdsState()
    }

    /**
     * Clears location, filters and all view-model state before invalidating the current data
     * source, so the new page source is built from the cleared state. When no paged list exists
     * yet, nothing is invalidated.
     */
    open fun resetAdsState() {
        pendingRefresh = false
        viewModel.clearLocation()
        viewModel.resetFilters()
        viewModel.resetAll()
        viewModel.pagedList.value?.dataSource?.invalidate()
        callback.clearAdsView()
    }

    /**
     * Order matters: the category is set, the style applied and any change reported, fields
     * rebuilt, history saved, and only then are the ads reloaded.
     */
    fun selectCategory(category: SimpleCategory, parents: List<SimpleCategory>) {
        SearchFieldsHelper.setCategoryFromSimple(category, ArrayList(parents))
        ListStyleManager.instance.applyCategory(category)
        notifyIfCategoryChanged()
        updateFieldsForCategory(category.id)
        saveSearchHistory()
        reloadAds()
    }

    /**
     * Unlike selectCategory, this does not notify about style changes, save history or reload; it
     * only updates the category, style and fields.
     */
    fun selectSuggestionCategory(category: SuggestionCategoryData, context: Context) {
        SearchFieldsHelper.setCategoryFromSuggestion(context, category)
        val id = category.id
        val categoryModel = Categories.getCategoryById(context, id)
        if (categoryModel != null) {
            ListStyleManager.instance.applyCategoryModel(categoryModel)
        }
        updateFieldsForCategory(id)
    }

    /**
     * An empty category value, or one that matches no known category, resets the list style.
     */
    fun restoreCategoryFromParams() {
        val field = paramFields.category
        if (!field.value.isNullOrEmpty()) {
            val model = Categories.findCategory(context, field.value)
            if (model != null) {
                ListStyleManager.instance.applyCategoryModel(model)
            } else {
                ListStyleManager.instance.resetStyle()
            }
        } else {
            ListStyleManager.instance.resetStyle()
        }
        notifyIfCategoryChanged()
    }

    /**
     * Snapshots the current non-global fields, then adds each category field, shown, over the live
     * map by key. It then passes the updated map and the snapshot to transferValues. A null
     * categoryId is passed through to getCategoryParams unchanged.
     */
    fun updateFieldsForCategory(categoryId: String?) {
        val fields = paramFields.fields
        val existing = MapFilter.filterEntries(fields, NotGlobalApiFieldFilter)
        val categoryFields = SearchFieldsHelper.getFieldsForCategory(Categories.getCategoryParams(categoryId))
        for (field in categoryFields) {
            field.setVisible(true)
            fields[field.key] = field
        }
        AdsFilteringFragment.transferValues(fields, existing)
    }

    fun saveSearchHistory() {
        val query = paramFields.query.value
        // Null or empty queries are never written to history.
        if (!query.isNullOrEmpty()) {
            HistoryStorage
                .addSearchQuery(context, paramFields.query.value, paramFields.fields)
        }
    }

    /**
     * Returns 0 while no total has been emitted.
     */
    fun getTotalNumberOfAds() = viewModel.totalAdsCount.value ?: 0

    fun getAdsPagedList(): PagedList<AdListItem>? = viewModel.pagedList.value

    fun getRefiners(): List<RefinerType> = viewModel.refinerTypes

    fun notifyIfCategoryChanged() {
        // The callback fires only when consumeStyleChange returns true.
        if (ListStyleManager.instance.consumeStyleChange()) {
            callback.notifyCategoryChanged()
        }
    }

    /**
     * Replaces category_id with the default category field, rebuilds the fields for its value,
     * resets the style and reloads.
     */
    fun applyCategoryField() {
        val fields = paramFields.fields
        fields["category_id"] = ParameterHelper.getCategoryField(context)
        val field = fields["category_id"]
        updateFieldsForCategory(field?.value)
        ListStyleManager.instance.resetStyle()

        reloadAds()
    }

    /**
     * UI side of the controller. Four methods have empty default bodies: onSeeAllCategories,
     * onPromoCategorySelected, openDiscountBanner and clearAdsView. Implementers must supply the
     * rest.
     */
    interface Callback {
        fun submitAdsList(pagedList: PagedList<AdListItem>)
        fun setLoadingVisible(visible: Boolean)
        fun setRefreshing(refreshing: Boolean)
        fun onAdsEmpty()
        fun onTotalAdsChanged()
        fun loadNextPage()
        /**
         * The predicate selects which item at index qualifies for the update; this controller
         * passes one that accepts only Ad items.
         */
        fun updateAdAtPosition(index: Int, block: (AdListItem) -> Boolean)
        /**
         * retryVisible carries the failure's retryable flag, so a retry option is offered only for
         * failures marked retryable.
         */
        fun showErrorMessage(errorState: ErrorState?, retryVisible: Boolean)
        fun openAdDetails(ad: Ad, nextPageUrl: String?, totalAdsCount: Int)
        fun showSearchQuery(query: String?)
        fun onCategorySelected(category: SimpleCategory)
        fun removeDiscountBanner(position: Int)
        fun scrollToTop()
        fun onSeeAllCategories() {}
        fun onPromoCategorySelected(category: PromoCategory) {}
        fun openDiscountBanner(discountBanner: ExtendedProfile.DiscountBanner) {}
        fun clearAdsView() {}
        fun notifyCategoryChanged()
        fun onItemDismissed(position: Int)
        fun openSearchQuery(query: String)
    }
}
