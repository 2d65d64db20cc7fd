/*
 * Backs a paged ad list. AdsDataSourceFactory builds data sources from FetchAdsUseCase and
 * TilesManager, and LivePagedListBuilder turns them into pagedList. Each per-source LiveData
 * (state, next key, count, definition, search id, items, ads) is re-exposed through switchMap, so
 * observers follow whichever source is current. The setters write paging and search state directly
 * into fetchAdsUseCase and tilesManager, so they must run before the next load reads that state.
 * Network side effects run on a supervised IO scope whose children are cancelled in onCleared, and
 * they report back through postValue.
 */
package pl.velvolin.app.newhomepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norravia.common.candidate.profile.CandidateProfileHelper
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norravia.data.search.observedsearches.ObservedSearchActionHandler
import pl.velvolin.app.adslist.helper.FilterRefinementsHelper
import pl.velvolin.app.adslist.helper.QueryPair
import pl.velvolin.app.adslist.helper.SpellingCorrectionHelper
import pl.velvolin.app.newhomepage.data.AdsDataSourceFactory
import pl.velvolin.app.newhomepage.result.HomeState
import pl.velvolin.app.newhomepage.usecase.FetchAdsUseCase
import pl.velvolin.data.AdListItem
import pl.velvolin.data.SuggestionCategoryData
import pl.velvolin.data.adverts.AdvertsDefinition
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.domain.Result
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.settings.models.ExtendedProfile
import pl.velvolin.settings.wallet.ExtendedProfileLoader
import java.util.concurrent.Executor

/**
 * tilesManager is public, so views read the same search helpers that this model mutates.
 */
class AdsListViewModel(
    private val state: SavedStateHandle,
    private val fetchAdsUseCase: FetchAdsUseCase,
    private val fetchDiscountBannerUseCase: ExtendedProfileLoader,
    private val toggleObserveSearchUseCase: ObservedSearchActionHandler,
    val tilesManager: TilesManager,
    private val observedAdsManager: ObservedAdsManager,
    private val executor: Executor,
) : ViewModel() {

    /**
     * Posted by fetchDiscount: true only when a banner arrived whose hashCode differs from the
     * stored hash, false otherwise.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val position: MutableLiveData<Int> = MutableLiveData()

    /** A list position to scroll to once the next page arrives; -1 when none is waiting. */
    val currentPositionToReach: MutableLiveData<Int> = MutableLiveData(-1)

    /**
     * pagedList and every switchMap property below share this one factory, so they all track the
     * same current data source.
     */
    private val dataSourceFactory = AdsDataSourceFactory(fetchAdsUseCase, tilesManager)

    /**
     * With a SupervisorJob, one failed launch does not cancel its siblings. cancelChildren in
     * onCleared stops pending work but leaves the job itself active.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    val candidateProfileEmpty: MutableLiveData<Boolean> = MutableLiveData(false)

    val adsHelper: QueryPair
        get() = tilesManager.extendedSearchTracker

    fun observeSearch(observed: Boolean, searchId: String?, params: Map<String, String>) {
        scope.launch {
            toggleObserveSearchUseCase.handleSearch(observed, searchId, params)
        }
    }

    /**
     * switchMap resubscribes whenever the factory publishes a new data source, so state from a
     * replaced source stops reaching observers.
     */
    val networkState: LiveData<HomeState> =
        dataSourceFactory.dataSourceLiveData.switchMap { it.stateLiveData }

    /**
     * Placeholders are off, so the list grows only with loaded items. The next page is requested
     * within 2 items of the end, and the first load asks for 40 items rather than a multiple of
     * the page size.
     */
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(40)
        .setPrefetchDistance(2)
        .setInitialLoadSizeHint(40)
        .build()

    fun setSearchPosition(position: Int) {
        tilesManager.adsPosition = position
    }

    fun setAdsPage(page: Int) {
        fetchAdsUseCase.page = page
    }

    fun setCampaignSource(campaignSource: String?) {
        tilesManager.extendedSearchTracker.setSecond(campaignSource)
    }

    fun setSuggestedCategory(suggestionCategoryData: SuggestionCategoryData?) {
        // Kept in SavedStateHandle so it survives process recreation; suggestedCategory reads it
        // back under the same key.
        state["suggestedCategory"] = suggestionCategoryData
    }

    fun clearSpellingCorrection() {
        tilesManager.extendedSearchTracker.clearAll()
    }

    val nextPageUrl: LiveData<String?> =
        dataSourceFactory.dataSourceLiveData.switchMap { it.nextKeyLiveData }

    val totalAdsCount: LiveData<Int> =
        dataSourceFactory.dataSourceLiveData.switchMap { it.totalCountLiveData }

    val advertsDefinition: LiveData<AdvertsDefinition> =
        dataSourceFactory.dataSourceLiveData.switchMap { it.advertsDefinitionLiveData }

    val searchId: LiveData<String?> =
        dataSourceFactory.dataSourceLiveData.switchMap { it.pageInfoLiveData }

    val adListItems: LiveData<List<AdListItem>> =
        dataSourceFactory.dataSourceLiveData.switchMap { it.itemsLiveData }

    val ads: LiveData<List<Ad>> =
        dataSourceFactory.dataSourceLiveData.switchMap { it.adsLiveData }

    /**
     * If no data source exists yet, only the banner is cleared.
     */
    fun onPositionChanged(position: Int) {
        dataSourceFactory.dataSourceLiveData.value?.removeItem(position)
        tilesManager.setDiscountBanner(null)
    }

    fun resetFilters() {
        tilesManager.spellingCorrectionHelper.clear()
        tilesManager.filterRefinementsHelper.clear()
        tilesManager.resetExtendedSearchHelper()
        tilesManager.clearSearchSuggestion()
    }

    /**
     * Puts page and cursor back to their reset values so the next load does not continue from the
     * previous search's position.
     */
    fun resetPage() {
        fetchAdsUseCase.page = -1
        fetchAdsUseCase.cursor = ""
    }

    fun clearLocation() {
        tilesManager.extendedSearchTracker.clearSecond()
    }

    /**
     * Unlike resetFilters, this clears only the second part of extendedSearchTracker, keeps the
     * search suggestion, zeroes the refinements count and drops the banner.
     */
    fun resetAll() {
        tilesManager.spellingCorrectionHelper.clear()
        tilesManager.filterRefinementsHelper.clear()
        tilesManager.extendedSearchTracker.clearSecond()
        tilesManager.setRefinementsCount(0)
        tilesManager.setDiscountBanner(null)
        markDiscountFetched(false)
    }

    fun markDiscountFetched(discountFetched: Boolean) {
    }

    /**
     * Kotlin runs property initializers in declaration order, so config and dataSourceFactory must
     * stay declared above this builder.
     */
    val pagedList: LiveData<PagedList<AdListItem>> =
        LivePagedListBuilder(dataSourceFactory, config)
            .setFetchExecutor(executor)
            .build()

    /**
     * Builds a new list on each read in a fixed order. For example, a spelling filter plus a
     * location detector gives [SPELL_CHECKER, LOCATION_DETECTOR].
     */
    val refinerTypes: List<RefinerType>
        get() {
            val refiners = ArrayList<RefinerType>()
            if (tilesManager.spellingCorrectionHelper.filter != null)
                refiners.add(RefinerType.SPELL_CHECKER)
            if (tilesManager.filterRefinementsHelper.hasCategoryDetector())
                refiners.add(RefinerType.CATEGORY_DETECTOR)
            if (tilesManager.filterRefinementsHelper.hasLocationDetector())
                refiners.add(RefinerType.LOCATION_DETECTOR)
            return refiners
        }

    val filterRefinementsHelper: FilterRefinementsHelper
        get() = tilesManager.filterRefinementsHelper

    fun setLoading() {
        // Only flips the use case's refreshing flag; the loading LiveData is not touched here.
        fetchAdsUseCase.refreshing = true
    }

    // The banner is shown only when it differs from the one stored by UserNameManager.
    fun fetchDiscount(userId: String?) {
        scope.launch {
            // withContext with the coroutine's own context runs the call in place on the IO
            // dispatcher. A result that is neither Success nor Error leaves loading unchanged.
            when (val bestBannerResult = withContext(coroutineContext) {
                fetchDiscountBannerUseCase.execute(
                    ExtendedProfileLoader.ExtendedProfileRequest(userId)
                )
            }) {
                is Result.Success<*> -> {
                    val extendedProfile = (bestBannerResult as Result.Success<ExtendedProfile>).data
                    val discountBanner = extendedProfile.discountBanner
                    tilesManager.setDiscountBanner(discountBanner)
                    markDiscountFetched(true)
                    // With a stored hash of 123 and a banner hashCode of 123, false is posted; a
                    // different hashCode posts true. A null banner always posts false.
                    loading.postValue(discountBanner != null && UserNameManager.getDiscountBannerHash() != discountBanner.hashCode())
                }
                is Result.Error -> {
                    markDiscountFetched(true)
                    loading.postValue(false)
                }
                else -> {}
            }
        }
    }

    fun onFavouriteClicked(ad: Ad) {
        scope.launch {
            // Launched on the IO scope so the toggle never blocks the calling thread.
            observedAdsManager.toggle(ad.id)
        }
    }

    fun fetchIsCandidateProfileEmpty(candidateProfileHelper: CandidateProfileHelper) {
        scope.launch {
            // postValue is needed because this runs off the main thread.
            candidateProfileEmpty.postValue(candidateProfileHelper.isCandidateProfileEmpty())
        }
    }

    val spellingCorrectionHelper: SpellingCorrectionHelper
        get() = tilesManager.spellingCorrectionHelper

    val suggestedCategory: SuggestionCategoryData?
        get() = state["suggestedCategory"]

    override fun onCleared() {
        // Child work is cancelled before super.onCleared runs, so no coroutine posts to LiveData
        // after clearing.
        job.cancelChildren()
        super.onCleared()
    }

    companion object
}
