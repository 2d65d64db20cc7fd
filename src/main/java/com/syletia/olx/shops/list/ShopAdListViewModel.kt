/*
 * Backs a shop's ad list screen. It serves a paged list from a data source that is rebuilt after
 * every invalidation, and each rebuild reads the current query, sort, category and business type.
 * At construction it fetches the category facets and the shop profile on the IO dispatcher. A
 * successful profile fills in the subdomain and business type, then invalidates the list so they
 * take effect. Each new source's load state is forwarded through a mediator, loaded or empty
 * states emit a tracking action, and user interactions leave as ViewAction events posted from any
 * thread.
 */
package com.syletia.olx.shops.list

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.network.Result2 as Result
import com.syletia.olx.shops.list.data.ShopAdsDataSource
import com.syletia.olx.shops.models.BusinessType
import com.syletia.olx.shops.models.ShopCategoryFacets
import com.syletia.olx.shops.usecases.GetShopAdListUseCase
import com.syletia.olx.shops.usecases.GetShopCategoryFacetsUseCase
import com.syletia.olx.shops.usecases.GetShopProfileUseCase
import com.syletia.olx.shops.usecases.GetShopRecommendedAdListUseCase
import kotlinx.coroutines.launch
import pl.velvolin.data.AdListItem
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.fields.openapi.CategoryApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType
import pl.velvolin.logic.SearchFieldsHelper
import java.util.Locale

class ShopAdListViewModel(
    private val ownerId: String,
    private val shopCategoryFacetsUseCase: GetShopCategoryFacetsUseCase,
    private val shopAdListUseCase: GetShopAdListUseCase,
    private val shopRecommendedAdListUseCase: GetShopRecommendedAdListUseCase,
    private val shopProfileUseCase: GetShopProfileUseCase,
    private val dispatchers: DispatcherProvider,
    private val host: String,
) : ViewModel() {

    /**
     * Every outgoing ViewAction is posted here through postValue, so emitters may run off the main
     * thread.
     */
    private val viewActionEvent = SingleLiveEvent<ViewAction>()
    val viewActions: LiveData<ViewAction> = viewActionEvent

    /**
     * Re-publishes the load state of whichever data source is current; the source is swapped on
     * each create().
     */
    private val mediatorResults = MediatorLiveData<ShopAdsDataSource.LoadState>()
    val results: LiveData<ShopAdsDataSource.LoadState> = mediatorResults
    /**
     * Set by the data source's count callback; openAd and TrackListing fall back to 0 when it is
     * null.
     */
    val totalElements = ObservableField<Int>(0)

    /**
     * Read by create() and loadFacets, so it must be set before either runs for the new text to
     * apply.
     */
    val query = ObservableField<String?>()
    val pagedList: LiveData<PagedList<AdListItem>> = initializeSearchListLiveData()
    /**
     * The default sort field is looked up for category "0". It becomes null when the helper has no
     * ValueApiParameterField for "sort_by", and then sorting actions do nothing.
     */
    private var sortParameter: ValueApiParameterField? = findSortParameter("0")
    /**
     * Kept equal to sortParameter != null; setCategoryParameter updates both together.
     */
    val hasSortParameter = ObservableField<Boolean>(sortParameter != null)

    private val mutableViewType = MutableLiveData(ListItemType.Grid)
    val viewType: LiveData<ListItemType> = mutableViewType

    /**
     * Has no initial value, so selectCategory and openCategorySelector do nothing until
     * setCategoryParameter seeds it.
     */
    private val mutableCategory = MutableLiveData<CategoryApiParameterField>()
    val category: LiveData<CategoryApiParameterField> = mutableCategory
    /**
     * visibleCategories changes only when a facet load runs with an empty query, so it keeps the
     * unfiltered shop's categories; facets holds the latest result for whatever query was current.
     */
    private var visibleCategories: List<ShopCategoryFacets.CategoryFacet> = listOf()
    private var facets: List<ShopCategoryFacets.CategoryFacet> = listOf()

    /**
     * Stays BASIC until a profile load succeeds; only sources created after that pick up the new
     * value.
     */
    private var businessType = BusinessType.BASIC
    private var subDomain: String? = null

    /**
     * The most recent source from create(); invalidations before the first create() reach nothing.
     */
    private var dataSource: ShopAdsDataSource? = null
    private var loadStateSource: LiveData<ShopAdsDataSource.LoadState>? = null

    // Captures the shop's subdomain in front of the host
    private val subDomainPattern by lazy { "^([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9])\\.${Regex.escape(host)}\$".toRegex() }

    /**
     * Both calls only launch coroutines, so facets and profile can finish in either order.
     */
    init {
        loadFacets()
        loadData()
    }

    /**
     * Pages hold 40 items, the next page is requested 40 items before the end, and the first load
     * asks for 20. Without placeholders, the list size equals the items loaded so far.
     */
    private fun initializeSearchListLiveData(): LiveData<PagedList<AdListItem>> {
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(40)
            .setPrefetchDistance(40)
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(false)
            .build()

        // Paging calls create() again after each invalidation, so changes to query, sort, category
        // or business type apply only once the current source is invalidated.
        val dataSourceFactory = object : DataSource.Factory<String, AdListItem>() {
            override fun create(): ShopAdsDataSource {
                return ShopAdsDataSource(
                    ShopAdsDataSource.SearchParams(
                        ownerId = ownerId,
                        query = query.get(),
                        sortBy = sortParameter?.value?.takeIf { it.isNotEmpty() },
                        category = category.value?.value,
                        businessType = businessType
                    ),
                    shopAdListUseCase,
                    shopRecommendedAdListUseCase,
                    viewModelScope,
                    { totalElements.set(it) }
                ).also {
                    // Stored so invalidateDataSource, onSortChanged and openAd act on the current
                    // source.
                    dataSource = it
                    // MediatorLiveData.addSource must be called on the main thread, and create()
                    // may run on a paging background thread. Every new data source replaces the
                    // previous loadState source with its own.
                    viewModelScope.launch(dispatchers.main()) {
                        loadStateSource?.let { previous -> mediatorResults.removeSource(previous) }
                        val source = it.loadState()
                        loadStateSource = source
                        mediatorResults.addSource(source, object : Observer<ShopAdsDataSource.LoadState> {
                            override fun onChanged(state: ShopAdsDataSource.LoadState) {
                                // Every state of the current source is forwarded, so observers of
                                // results see it in order.
                                mediatorResults.postValue(state)
                                if (state.isLoaded() || state.isEmpty()) {
                                    // Tracks with the values current at load time; filter names
                                    // and filter values are paired by index, and an unset view
                                    // type is reported as Grid.
                                    viewActionEvent.postValue(ViewAction.TrackListing(ownerId, businessType.name.lowercase(Locale.ROOT), subDomain, viewType.value?.key ?: ListItemType.Grid.key, sortParameter?.value, listOf("query", "category_id"), listOf(query.get(), category.value?.value), totalElements.get() ?: 0))
                                }
                            }
                        })
                    }
                }
            }
        }
        // The returned LiveData emits a fresh PagedList built from the factory after each
        // invalidation.
        return LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()
    }

    /**
     * Only a success changes anything. On failure, business type stays BASIC, the subdomain stays
     * null and nothing retries. A null domain or a non-matching domain also leaves the subdomain
     * null.
     */
    private fun loadData() {
        viewModelScope.launch(dispatchers.io()) {
            val result = shopProfileUseCase(ownerId)
            if (result is Result.Success) {
                val shopProfile = result.value
                subDomain = shopProfile.domain?.let { subDomainPattern.find(it)?.groupValues?.getOrNull(1) }
                businessType = (shopProfile.details.businessType)
                invalidateDataSource()
            }
        }
    }

    /**
     * The query is read once so the emptiness check and the request use the same value; a failed
     * request keeps the previous lists.
     */
    private fun loadFacets() {
        viewModelScope.launch(dispatchers.io()) {
            val query = query.get()
            shopCategoryFacetsUseCase(ownerId, query).let { result ->
                if (result is Result.Success) {
                    if (query.isNullOrEmpty()) {
                        visibleCategories = result.value.facets
                    }
                    facets = result.value.facets
                }
            }
        }
    }

    /**
     * Does nothing while no source exists yet.
     */
    private fun invalidateDataSource() {
        dataSource?.invalidate()
    }

    /**
     * The safe cast gives null when the helper returns a field that is not a
     * ValueApiParameterField.
     */
    private fun findSortParameter(categoryId: String): ValueApiParameterField? =
        SearchFieldsHelper.findFieldForParam(categoryId, "sort_by") as? ValueApiParameterField

    fun setCategoryParameter(categoryParameter: CategoryApiParameterField) {
        // This is read before the main-thread update of category.value below. The first assignment
        // only seeds the category without reloading, and later changes reload the list.
        val hadCategory = category.value != null
        // A null category value looks up the sort field for "0", the same as the default.
        sortParameter = findSortParameter(categoryParameter.value ?: "0")
        hasSortParameter.set(sortParameter != null)
        viewModelScope.launch(dispatchers.main()) {
            mutableCategory.value = categoryParameter
            if (hadCategory) {
                invalidateDataSource()
            }
        }
    }

    /**
     * Mutates the already seeded parameter in place, then runs it through setCategoryParameter;
     * since a category exists, the list reloads.
     */
    fun selectCategory(category: SimpleCategory, parents: List<SimpleCategory>) {
        this.category.value?.let { categoryParameter ->
            SearchFieldsHelper.applyCategory(categoryParameter, category, parents)
            setCategoryParameter(categoryParameter)
        }
    }

    /**
     * Ids are sent as strings. If facet ids repeat, associate keeps the count of the last one.
     */
    fun openCategorySelector() {
        category.value?.let {
            viewAction {
                ViewAction.OpenCategorySelector(
                    categoryId = it.value ?: "0",
                    visibleCategories = visibleCategories.map { category -> category.categoryId.toString() },
                    facets = facets.associate { facet -> facet.categoryId.toString() to facet.count },
                    ownerId = ownerId,
                    domainType = businessType.name.lowercase(Locale.ROOT),
                    subDomain = subDomain
                )
            }
        }
    }

    fun openSortingOptions() {
        sortParameter?.let {
            viewAction {
                ViewAction.OpenSortingOptions(
                    sortParameter = it,
                    ownerId = ownerId,
                    domainType = businessType.name.lowercase(Locale.ROOT),
                    subDomain = subDomain
                )
            }
        }
    }

    fun openViewTypes() {
        viewType.value?.let { viewType ->
            viewAction {
                ViewAction.OpenViewTypes(
                    actualViewType = viewType,
                    ownerId = ownerId,
                    domainType = businessType.name.lowercase(Locale.ROOT),
                    subDomain = subDomain
                )
            }
        }
    }

    /**
     * The query is stored first because both the facet reload and the new data source read it.
     */
    fun onQueryChanged(query: String?) {
        this.query.set(query)
        loadFacets()
        invalidateDataSource()
    }

    /**
     * Changes the shared field's value in place. An empty value means the next source sends no
     * sort; without a sort field, nothing happens.
     */
    fun onSortChanged(value: String) {
        sortParameter?.let {
            it.value = value
            dataSource?.invalidate()
        }
    }

    fun onViewTypeChanged(viewType: ListItemType) {
        // postValue lets this be called off the main thread; the new type is read later when
        // TrackListing is built.
        mutableViewType.postValue(viewType)
    }

    fun openAd(ad: Ad) {
        // Only Ad items are kept, so position is the ad's index in that filtered list: -1 if it is
        // absent, null if no list has loaded yet.
        val ads = pagedList.value?.filterIsInstance<Ad>()
        viewActionEvent.postValue(ViewAction.OpenAd(ad.id, dataSource?.nextPageUrl(), totalElements.get() ?: 0, ads, ads?.indexOf(ad)))
    }

    fun toggleObservedStatus(ad: Ad) {
        viewAction {
            ViewAction.ToggleAdObservedStatus(
                ad = ad,
                ownerId = ownerId,
                domainType = businessType.name.lowercase(Locale.ROOT),
                subDomain = subDomain
            )
        }
    }

    /**
     * The builder runs right away on the caller's thread, and only its result is posted.
     */
    private fun viewAction(event: () -> ViewAction) {
        viewActionEvent.postValue(event())
    }

    /**
     * Covers every event the screen receives: navigation requests, toggles and analytics payloads.
     */
    sealed class ViewAction {
        data class OpenCategorySelector(val categoryId: String, val visibleCategories: List<String>?, val facets: Map<String, Int>?, val ownerId: String, val domainType: String, val subDomain: String?) : ViewAction()
        data class OpenSortingOptions(val sortParameter: ValueApiParameterField, val ownerId: String, val domainType: String, val subDomain: String?) : ViewAction()
        data class OpenViewTypes(val actualViewType: ListItemType, val ownerId: String, val domainType: String, val subDomain: String?) : ViewAction()

        data class OpenAd(val adId: String, val nextPageUrl: String?, val noOfAds: Int, val ads: List<Ad>?, val position: Int?) : ViewAction()

        data class ToggleAdObservedStatus(val ad: Ad, val ownerId: String, val domainType: String, val subDomain: String?) : ViewAction()
        /**
         * filters and filtersValues are parallel lists, matched by index.
         */
        data class TrackListing(val ownerId: String, val domainType: String, val subDomain: String?, val viewType: String, val sortingOption: String?, val filters: List<String>, val filtersValues: List<String?>, val resultCount: Int) : ViewAction()
        /**
         * The constructor is protected and the setters private, so nothing outside the class can
         * create or change its fields.
         */
        class TrackFiltering protected constructor() : ViewAction() {
            var ownerId: String? = null
                private set
            var domainType: String? = null
                private set
            var subDomain: String? = null
                private set
            var filters: List<String>? = null
                private set
            var filtersValues: List<String?>? = null
                private set
            var resultCount: Int = 0
                private set

            /**
             * Value equality over all six properties, after an identity shortcut.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is TrackFiltering && ownerId == other.ownerId && domainType == other.domainType &&
                    subDomain == other.subDomain && filters == other.filters &&
                    filtersValues == other.filtersValues && resultCount == other.resultCount
            }

            /**
             * Combines the same six properties as equals with a multiplier of 31, counting nulls
             * as 0, so equal objects hash alike.
             */
            override fun hashCode(): Int {
                var result = ownerId?.hashCode() ?: 0
                result = result * 31 + (domainType?.hashCode() ?: 0)
                result = result * 31 + (subDomain?.hashCode() ?: 0)
                result = result * 31 + (filters?.hashCode() ?: 0)
                result = result * 31 + (filtersValues?.hashCode() ?: 0)
                result = result * 31 + resultCount
                return result
            }

            override fun toString(): String =
                "TrackFiltering(ownerId=$ownerId, domainType=$domainType, subDomain=$subDomain, filters=$filters, filtersValues=$filtersValues, resultCount=$resultCount)"
        }
    }
}
