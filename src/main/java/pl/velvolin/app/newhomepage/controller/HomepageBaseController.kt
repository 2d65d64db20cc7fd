/*
 * Adds homepage behaviour to the ads list controller: it applies filter-screen results, reloads
 * ads, toggles an observed search and sends every view update through HomepageBaseCallback. Once
 * observeViewModel has run, each ad list emission goes to showElements along with a visibility
 * flag read from networkState. isObserved and observedSearchId are shared by several paths. The
 * total ads callback sets them, onObserveClicked flips isObserved before the server answers, and
 * observedSearchListener either keeps the flip or undoes it.
 */
package pl.velvolin.app.newhomepage.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.norravia.common.util.CrashLogger
import com.sirmamobile.prodavalnik.R
import observed.ObserveSearchReceiver
import org.koin.java.KoinJavaComponent
import pl.norravia.android.util.AsyncTaskUtils
import pl.velvolin.app.newhomepage.AdsListViewModel
import pl.velvolin.app.newhomepage.result.HomeState
import pl.velvolin.data.AdListItem
import pl.velvolin.data.AdsTotal
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.params.SearchApiParameterConverter
import pl.velvolin.helpers.storage.HistoryStorage
import pl.velvolin.logic.SearchFieldsHelper
import pl.velvolin.logic.tasks.GetTotalAdsTask
import pl.velvolin.logic.tasks.listener.TotalAdsListener
import pl.velvolin.tracker2.event.favourites.FavouriteSearchDeleted
import pl.velvolin.tracker2.event.favourites.FavouriteSearchSave

/**
 * Ignores every value it receives, so subscribing it to a LiveData triggers no reaction.
 */
private val EmptyStringObserver =  Observer<String?> {}

open class HomepageBaseController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: HomepageBaseCallback,
    val dataViewModel: AdsListViewModel,
    private val paramFieldsController: ParamFieldsController,
    observedAdsManager: ObservedAdsManager
) : AdsListController(context, lifecycleOwner, callback, dataViewModel, paramFieldsController, observedAdsManager) {

    /**
     * An empty string means no observed search id is known. It is passed unchanged to
     * observeSearch.
     */
    private var observedSearchId: String = ""
    /**
     * Resolved from Koin lazily, on first use.
     */
    private val logger by KoinJavaComponent.inject<CrashLogger>(CrashLogger::class.java)

    /**
     * Flipped before the server confirms, and flipped back in onSearchError.
     */
    var isObserved: Boolean = false

    /**
     * Both observers are bound to lifecycleOwner, so they stop receiving values once it is
     * destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        dataViewModel.adListItems.observe(lifecycleOwner, elementsObserver)
        dataViewModel.searchId.observe(lifecycleOwner, queryObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // isFilterResult has already stored the new fields, so every later step reads the
            // updated params.
            isFilterResult(requestCode, resultCode, data) -> {
                notifyIfCategoryChanged()
                showQuery()
                reloadAds()
                updateFiltersCount()
            }
        }
    }

    /**
     * Refreshes the view and the filters count after the base reset.
     */
    public override fun resetAdsState() {
        super.resetAdsState()
        callback.refreshView()
        updateFiltersCount()
    }

    fun updateSortValue(sortValue: String) {
        // If there is no sort field, nothing is set and no reload happens.
        paramFieldsController.sort?.run {
            value = sortValue
            reloadAds()
        }
    }

    fun loadTotalAds() {
        // The result arrives asynchronously in totalAdsCallback, which updates the observed state.
        AsyncTaskUtils.executeParallel(GetTotalAdsTask(totalAdsCallback, paramFieldsController.fields))
    }

    // Takes over the search params returned by the filter screen
    protected fun isFilterResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only request code 9999 with RESULT_OK is considered. A missing or non-map PARAMS extra
        // is logged and returns false, so callers skip the reload.
        return if (9999 == requestCode && Activity.RESULT_OK == resultCode) {
            // Generic types are erased, so only the Map type is checked at runtime, not its keys
            // or values.
            @Suppress("UNCHECKED_CAST")
            val params = data?.getSerializableExtra("PARAMS") as? Map<String, ApiParameterField>
            if (params != null) { paramFieldsController.setSearchFields(LinkedHashMap(params)); true }
            else { logger.log("Filter params are null for onActivityResult"); false }
        } else { false }
    }

    fun updateFiltersCount() {
        callback.showFiltersCount(paramFieldsController.filtersCount)
    }

    fun resetList() {
        dataViewModel.resetPage()
        // Calls AdsListController's reset directly, skipping this class's override, so refreshView
        // and the filters count update do not run.
        super.resetAdsState()
    }

    fun showQuery() {
        callback.setQueryText(paramFieldsController.query.value ?: "")
    }

    fun saveSearchHistory(query: String?, inPosition: Int) {
        // An empty query becomes null, for example "" is stored in history and set as query as
        // null.
        val newQuery = if (query.isNullOrEmpty()) null else query
        HistoryStorage.addSearchWithCurrentParams(context, newQuery)
        // Only position 1 is forwarded. Any other value leaves the search position unchanged.
        if(inPosition == 1) { dataViewModel.setSearchPosition(1) }
        SearchFieldsHelper.setQuery(newQuery)
        reloadAds()
        callback.onSearchSaved(newQuery)
    }

    fun onObserveClicked(fromEmptyResults: Boolean, resultsCount: Int) {
        // The event is chosen from the state before the flip. withTouchPointButton depends on
        // fromEmptyResults, while track runs in both cases.
        when {
            isObserved -> {
                FavouriteSearchDeleted("single").run {
                    if (fromEmptyResults)
                        withTouchPointButton("zero_results_save_button")
                        track(context)
                }
            }
            else -> {
                FavouriteSearchSave(resultsCount, dataViewModel.searchId.value).run {
                    if (fromEmptyResults)
                        withTouchPointButton("zero_results_save_button")
                        track(context)
                }
            }
        }
        // Example: when isObserved is false, a save event with resultsCount and the searchId is
        // tracked, the flag becomes true, and observeSearch(true, id, fields) is sent.
        isObserved = !isObserved
        callback.refreshButtons()
        dataViewModel.observeSearch(isObserved, observedSearchId, SearchApiParameterConverter.convert(paramFieldsController.fields))
    }

    val observedSearchListener: ObserveSearchReceiver.ObserveSearchListener = object : ObserveSearchReceiver.ObserveSearchListener {
        override fun onSearchReady(searchId: String?, show: Boolean) {
            observedSearchId = searchId ?: ""
            // isObserved has already been flipped, so it selects the added or removed message.
            callback.onItemDismissed(if (isObserved)
                R.string.search_added_to_observed else R.string.search_removed_form_observed)
            observedSearchId = searchId ?: ""
        }
        override fun onSearchError(errorMessage: String?) {
            // Undoes the optimistic flip from onObserveClicked.
            isObserved = !isObserved
            callback.refreshButtons()
            callback.showSearchQuery(errorMessage)
        }
    }

    private val elementsObserver = Observer<List<AdListItem>> { items ->
        val visible = when (val state = dataViewModel.networkState.value) {
            is HomeState.Show -> state.visible
            is HomeState.Hide -> state.visible
            else -> false
        }
        callback.showElements(items, visible, dataViewModel.searchId.value)
    }

    private val queryObserver = EmptyStringObserver

    private val totalAdsCallback = object : TotalAdsListener() {
        override fun onTotalAdsLoaded(adsTotal: AdsTotal) {
            observedSearchId = adsTotal.observedSearchId ?: ""
            // A null id is stored as "", which marks the search as not observed.
            isObserved = !observedSearchId.isNullOrEmpty()
            callback.refreshButtons()
        }
        // Reports the failure through showError without changing the observed state.
        override fun onError(error: Exception?) { callback.showError() }
    }

    /**
     * The methods with empty bodies are optional for implementers.
     */
    interface HomepageBaseCallback : AdsListController.Callback {
        fun showError()
        fun refreshButtons()
        fun onSearchSaved(query: String?)
        fun showElements(items: List<AdListItem>, isVisible: Boolean, searchId: String?)
        fun refreshView()
        fun showFiltersCount(filtersCount: Int)
        fun setQueryText(query: String)

        fun onFiltersClicked() {}
        fun onObserveSearchClicked() {}
        fun onSortClicked() {}
        fun onAdsCountChanged(count: Int) {}
        fun onSearchIdChanged(searchId: String?) {}
        fun onQuerySubmitted(query: String) {}
    }

    companion object
}
