/*
 * Loads pages of ads for a paged list through FetchAdsUseCase, turns them into list items with
 * TilesManager, and publishes each page's results through its LiveData fields. loadInitial fetches
 * from the cursor stored in the use case. If the response carries a search suggestion instead of
 * ads, it stores the suggestion's url as that cursor and invalidates, so the next data source
 * reloads from it. loadAfter fetches by the key returned with the previous page. Both loads append
 * to allAds and advance loadedCount, which offsets item positions across pages.
 */
package pl.velvolin.app.newhomepage.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.newhomepage.TilesManager
import pl.velvolin.app.newhomepage.result.Result2
import pl.velvolin.app.newhomepage.result.HomeState
import pl.velvolin.app.newhomepage.usecase.FetchAdsUseCase
import pl.velvolin.data.AdListItem
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.adverts.AdvertsDefinition
import pl.velvolin.data.bus.CurrentAdsController
import pl.velvolin.data.fields.openapi.CategoryApiParameterField
import pl.velvolin.data.fields.openapi.RangeApiParameterField
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.logic.SearchFieldsHelper
import pl.velvolin.tracker2.search.event.KeywordSearchRefinedSpellingEvent

class AdsDataSource(private val fetchAdsUseCase: FetchAdsUseCase,
                    private val tilesManager: TilesManager) : PageKeyedDataSource<String, AdListItem>(), KoinComponent {

    private val context: Context by inject()
    private val paramFieldsController: ParamFieldsController by inject()

    val stateLiveData = MutableLiveData<HomeState>()
    val advertsDefinitionLiveData = MutableLiveData<AdvertsDefinition>()
    val nextKeyLiveData = MutableLiveData<String?>()
    val pageInfoLiveData = MutableLiveData<String?>()
    val itemsLiveData = MutableLiveData<List<AdListItem>>()
    /**
     * Grows with every successful load and is never cleared here; each load publishes a copy of
     * it, so CurrentAdsController and observers get a snapshot rather than this list.
     */
    private val allAds = ArrayList<Ad>()
    val adsLiveData = MutableLiveData<List<Ad>>()

    /**
     * Holds only the most recent page's items, replaced on each load; removeItem indexes into it.
     */
    private var lastLoadedItems: MutableList<AdListItem> = mutableListOf()


    /**
     * Running total of built items, passed to TilesManager as the starting offset: if the first
     * page yields 20 items, the second page is built from 20.
     */
    private var loadedCount = 0

    val totalCountLiveData = MutableLiveData<Int>()

    // Returns true when there are no ads and a search suggestion is shown instead;
    // otherwise applies the filter refinements to the search fields.
    private fun handleSearchSuggestion(tablicaData: AdListModel): Boolean {
        // The loading flag is cleared before either branch, so it ends false whether ads or a
        // suggestion follow.
        setLoading(false)
        val searchSuggestion = tablicaData.searchSuggestion

        // Because && binds tighter than ||, refinements are applied when ads are non-empty, or
        // when there is no suggestion even though there are no ads.
        if (tablicaData.ads != null && !tablicaData.ads!!.isEmpty() || searchSuggestion == null) {
            for (filterRefinement in tablicaData.filterRefinements) {
                val value = filterRefinement.filter
                val refiners = filterRefinement.refiners
                // A spell-checker refiner takes precedence; category or location detector
                // refinements reach filterRefinementsHelper only when no spell-checker refiner is
                // present.
                if (refiners != null && refiners.contains(RefinerType.SPELL_CHECKER) && value != null) {
                    tilesManager.spellingCorrectionHelper.setSpellCheckerFilter(value)
                } else if ((refiners != null && refiners.contains(RefinerType.CATEGORY_DETECTOR) ||
                            refiners != null && refiners.contains(RefinerType.LOCATION_DETECTOR))) {
                    tilesManager.filterRefinementsHelper.addRefinement(filterRefinement)
                }

                // Each key of the refined filter is looked up with its range suffix stripped, but
                // a range field gets the full key so it can tell which bound it is setting.
                if (value?.value != null) {
                    for ((key, value1) in value.value!!) {
                        val field = paramFieldsController[SearchFieldsHelper.stripRangeSuffix(key)]
                        if (field is RangeApiParameterField) {
                            field.setValue(key, value1)
                        } else if (field is CategoryApiParameterField) {
                            val valueLabel = value.valueLabel
                            if (valueLabel != null) {
                                SearchFieldsHelper.setCategory(context, value1, valueLabel)
                            }
                        } else if (field != null) {
                            field.displayValue = value.valueLabel
                            field.value = value1
                            // Tracks the spelling refinement only when the query field changes and
                            // an original query exists, pairing the original with the new value.
                            if ("query" == field.getKey()) {
                                val original = tilesManager.spellingCorrectionHelper.getQuery()
                                if (original != null)
                                    KeywordSearchRefinedSpellingEvent(original, value1).track(context)

                            }
                        }
                    }
                }
            }

            // Records the refinements count from adsPosition, then resets adsPosition to zero.
            tilesManager.setRefinementsCount(tilesManager.adsPosition)
            tilesManager.adsPosition = 0
            return false
        } else {
            // The suggestion url becomes the cursor that the next loadInitial reads through
            // currentKey; a null url is stored as an empty string.
            setSuggestionUrl(searchSuggestion.url ?: "")
            val type = searchSuggestion.type
            if (type != null) {
                // The tracker value is built from the lowercased suggestion type name.
                tilesManager.extendedSearchTracker.setSecond(
                        String.format("extended_search_%1\$s", type.name.lowercase()))
            }
            tilesManager.setSearchSuggestion(searchSuggestion)
            return true
        }
    }

    private val currentKey: String
        get() = fetchAdsUseCase.cursor

    private fun setLoading(isLoading: Boolean) {
        fetchAdsUseCase.refreshing = isLoading
    }

    private fun setSuggestionUrl(url: String) {
        fetchAdsUseCase.cursor = url
    }


    /**
     * Out-of-range positions are ignored; only the cached last page changes, not items already
     * delivered to the paged list.
     */
    fun removeItem(position: Int) {
        if (position >= 0 && lastLoadedItems.size > position) {
            lastLoadedItems.removeAt(position)
        }
    }

    override fun loadInitial(params: LoadInitialParams<String>,
                             callback: LoadInitialCallback<String, AdListItem>) {
        stateLiveData.postValue(HomeState.Show(true))
        // Ignores params and reads the cursor shared through the use case.
        val result = fetchAdsUseCase.loadAds(currentKey)

        if (result is Result2.Success) {
            // On the suggestion path the callback is never called; invalidate makes the factory
            // create a new source, which loads from the suggestion url.
            if (handleSearchSuggestion(result.data)) {
                stateLiveData.postValue(HomeState.Message(result.data.pageInfo.orEmpty()))
                invalidate()
                return
            }
            // Computed before the ads are appended, so it reflects this response only.
            val noAds = result.data.ads == null || result.data.ads?.isEmpty() == true
            result.data.ads?.let { allAds.addAll(it) }
            val adsSnapshot = ArrayList(allAds)
            CurrentAdsController.setAds(adsSnapshot)
            adsLiveData.postValue(adsSnapshot)

            // The first page is built with promos; later pages use buildListItems.
            val listItems = tilesManager.buildListItemsWithPromos(result.data, loadedCount).toMutableList().also {
                loadedCount += it.size
            }
            advertsDefinitionLiveData.postValue(result.data.advertsDefinition)
            totalCountLiveData.postValue(result.data.totalCount)
            // An extended search result can supply the next key; otherwise the response's nextKey
            // is used.
            val nextKey = tilesManager.addExtendedSearchResult(result.data, listItems, loadedCount) ?: result.data.nextKey
            lastLoadedItems = listItems
            // A null previous key tells Paging there are no pages before this one.
            callback.onResult(listItems, null, nextKey)

            nextKeyLiveData.postValue(nextKey)
            pageInfoLiveData.postValue(result.data.pageInfo)
            itemsLiveData.postValue(listItems)

            // Idle when the response had no ads, Hide otherwise; true marks the initial load,
            // while loadAfter passes false.
            stateLiveData.postValue(
                    if (noAds) HomeState.Idle() else HomeState.Hide(true)
            )
        } else if (result is Result2.Error) {
            stateLiveData.postValue(HomeState.Failure(result.error, true))
        }
    }

    /**
     * Left empty because loadInitial always reports a null previous key, so no earlier pages are
     * requested.
     */
    override fun loadBefore(params: LoadParams<String>,
                            callback: LoadCallback<String, AdListItem>) {

    }

    override fun loadAfter(params: LoadParams<String>,
                           callback: LoadCallback<String, AdListItem>) {
        stateLiveData.postValue(HomeState.Show(false))
        // Uses the key handed back with the previous page instead of the use case cursor.
        val result = fetchAdsUseCase.loadAds(params.key)

        if (result is Result2.Success) {
            result.data.ads?.let { allAds.addAll(it) }
            val adsSnapshot = ArrayList(allAds)
            CurrentAdsController.setAds(adsSnapshot)
            adsLiveData.postValue(adsSnapshot)

            val listItems = tilesManager.buildListItems(result.data, loadedCount).toMutableList().also {
                loadedCount += it.size
            }
            val nextKey = tilesManager.addExtendedSearchResult(result.data, listItems, loadedCount) ?: result.data.nextKey
            lastLoadedItems = listItems
            callback.onResult(listItems, nextKey)

            nextKeyLiveData.postValue(nextKey)
            pageInfoLiveData.postValue(result.data.pageInfo)
            itemsLiveData.postValue(listItems)
            advertsDefinitionLiveData.postValue(result.data.advertsDefinition)
            // Hides the loading state whether or not this page had ads.
            stateLiveData.postValue(HomeState.Hide(false))
        } else if (result is Result2.Error) {
            stateLiveData.postValue(HomeState.Failure(result.error, false))
        }
    }
}
