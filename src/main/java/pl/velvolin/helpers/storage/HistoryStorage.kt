/*
 * Keeps the user's recent search queries with the parameter fields used for each, recently viewed
 * ad ids and per-category view counts, each persisted as a serialized string in its own internal
 * file. Every collection is loaded from disk on first access and then cached in a field, so later
 * calls work on the same in-memory object and write the whole collection back after each change
 * made here. Public methods are synchronized on the object, and the private getters they call
 * re-enter the same lock. Search queries and their parameter maps are kept in step: adding,
 * evicting, removing or clearing a query touches both.
 */
package pl.velvolin.helpers.storage

import android.content.Context
import java.io.Serializable
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.StorageUtils
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.helpers.DateUtils
import pl.velvolin.settings.history.category.LastCategory

object HistoryStorage : KoinComponent {

    /**
     * Exposes the singleton as a static field so Java code can reach it as
     * HistoryStorage.instance.
     */
    @JvmField
    val instance: HistoryStorage = this

    private const val SEARCH_HISTORY_LIMIT = 10
    /**
     * Viewed ads share the search limit, so at most 10 ad ids are kept.
     */
    private const val MAX_VIEWED_SIZE = SEARCH_HISTORY_LIMIT
    private const val HISTORY_PATH = "history.dat"
    private const val CATEGORIES_PATH = "most_viewed_categories.dat"
    private const val HISTORY_PARAMS_PATH = "history_api_params.dat"
    private const val VIEWED_PATH = "viewed_ads.dat"

    /**
     * Cached collections stay null until first loaded; clearHistory empties them in place rather
     * than resetting them to null, so later reads skip the disk.
     */
    private var searchHistory: ArrayList<String>? = null
    private var historyApiParams: HashMap<String, HashMap<String, ApiParameterField>>? = null
    private var viewedAds: LinkedList<String>? = null
    private var mostViewedCategories: HashMap<String, LastCategory>? = null

    /**
     * Resolved lazily from Koin on first use, which here is only copyCurrentParamFields.
     */
    private val paramsController by inject<ParamFieldsController>()

    private fun saveSearchHistory(context: Context, queries: ArrayList<String>) {
        saveStringList(context, HISTORY_PATH, queries)
    }

    /**
     * Writes an empty file when serialization gives null or an empty string, so the file is
     * overwritten rather than kept with older content.
     */
    private fun saveList(context: Context, fileName: String, queries: LinkedList<out Serializable>) {
        val serialized = StorageUtils.serialize(queries)
        if (serialized != null && !serialized.equals("", ignoreCase = true)) {
            StorageUtils.writeInternalFile(context, serialized, fileName)
        } else {
            StorageUtils.writeInternalFile(context, "", fileName)
        }
    }

   private fun saveParamsMap(
        context: Context,
        fileName: String,
        queries: HashMap<String, HashMap<String, ApiParameterField>>
    ) {
        val serialized = StorageUtils.serialize(queries)
        if (serialized != null && !serialized.equals("", ignoreCase = true)) {
            StorageUtils.writeInternalFile(context, serialized, fileName)
        } else {
            StorageUtils.writeInternalFile(context, "", fileName)
        }
    }

    private fun saveMostViewedCategories(
        context: Context,
        categories: HashMap<String, LastCategory>
    ) {
        saveMap(context, CATEGORIES_PATH, categories)
    }

    private fun saveHistoryApiParams(
        context: Context,
        historyApiParams: HashMap<String, HashMap<String, ApiParameterField>>
    ) {
        saveParamsMap(context, HISTORY_PARAMS_PATH, historyApiParams)
    }

    private fun saveStringList(context: Context, fileName: String, queries: ArrayList<String>) {
        val serialized = StorageUtils.serialize(queries)
        if (serialized != null && !serialized.equals("", ignoreCase = true)) {
            StorageUtils.writeInternalFile(context, serialized, fileName)
        } else {
            StorageUtils.writeInternalFile(context, "", fileName)
        }
    }

    private fun saveViewedAds(context: Context, queries: LinkedList<String>) {
        saveList(context, VIEWED_PATH, queries)
    }

    /**
     * Builds a new map from the controller's current fields, putting each value's copy in place of
     * the live instance.
     */
    private fun copyCurrentParamFields(): HashMap<String, ApiParameterField> {
        return copyParamFields(paramsController.fields)
    }

    private fun copyParamFields(paramFields: HashMap<String, ApiParameterField>): HashMap<String, ApiParameterField> {
        val fields = HashMap<String, ApiParameterField>(paramFields.size)
        for (entry in paramFields.entries) {
            fields[entry.key] = entry.value.copy
        }
        return fields
    }


    /**
     * Returns the stored spelling so addSearchQuery can remove that exact element; the first match
     * wins, null if none.
     */
    private fun findIgnoreCase(array: ArrayList<String>, text: String): String? {
        array.forEach {
            if (it.equals(text, true))
                return it
        }
        return null
    }

   @Synchronized
   private  fun getSearchHistory(context: Context): ArrayList<String> {
        var history = searchHistory
        if (history == null) {
            history = loadSearchHistory(context)
            searchHistory = history
        }
        return history
    }

    @Synchronized
    private fun getHistoryApiParams(context: Context): HashMap<String, HashMap<String, ApiParameterField>> {
        var params = historyApiParams
        if (params == null) {
            params = loadHistoryApiParams(context)
            historyApiParams = params
        }
        return params
    }

    // A category not viewed for a week loses most of its count
    private fun updateCategoryStats(lastCategory: LastCategory) {
        // Example: a count of 10 with a reported difference of 8 days becomes 2, while 3 days
        // gives 11. The date is reset either way, so the week counts from the latest view.
        val currDate = Date()
        val daysDifference =
            DateUtils.getTimeDifference(currDate, lastCategory.date, TimeUnit.DAYS)
        if (daysDifference >= 7) {
            lastCategory.count /= 5
        } else {
            lastCategory.count += 1
        }
        lastCategory.date = currDate
    }


    @Suppress("UNCHECKED_CAST")
    private fun <T : Serializable> loadHashMap(context: Context, fileName: String): HashMap<String, T> {
        // Falls back to a new empty map as default; the non-null return type means callers always
        // get a map.
        val fileContent = StorageUtils.readInternalFile(context, fileName)
        return StorageUtils.deserializeOrDefault(fileContent, HashMap())
    }

    private fun loadSearchHistory(context: Context): ArrayList<String> {
        return loadStringList(context, HISTORY_PATH)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Serializable> loadLinkedList(context: Context, fileName: String): LinkedList<T> {
        val fileContent = StorageUtils.readInternalFile(context, fileName)
        return StorageUtils.deserializeOrDefault(fileContent, LinkedList())
    }

    private fun loadApiParams(context: Context, fileName: String): HashMap<String, HashMap<String, ApiParameterField>> {
        val fileContent = StorageUtils.readInternalFile(context, fileName)
        return StorageUtils.deserializeOrDefault(fileContent, HashMap())
    }

    private fun loadMostViewedCategories(context: Context): HashMap<String, LastCategory> {
        return loadHashMap(context, CATEGORIES_PATH)
    }

    private fun loadHistoryApiParams(context: Context): HashMap<String, HashMap<String, ApiParameterField>> {
        return loadApiParams(context, HISTORY_PARAMS_PATH)
    }

    private fun loadStringList(context: Context, fileName: String): ArrayList<String> {
        val fileContent = StorageUtils.readInternalFile(context, fileName)
        return StorageUtils.deserializeOrDefault(fileContent, ArrayList())
    }

    private fun loadViewedAds(context: Context): LinkedList<String> {
        return loadLinkedList(context, VIEWED_PATH)
    }

    private fun saveMap(context: Context, fileName: String, map: HashMap<String, out Serializable>) {
        val serialized = StorageUtils.serialize(map)
        if (serialized != null && !serialized.equals("", ignoreCase = true)) {
            StorageUtils.writeInternalFile(context, serialized, fileName)
        } else {
            StorageUtils.writeInternalFile(context, "", fileName)
        }
    }

    @Synchronized
    fun addMostViewedCategory(context: Context, categoryId: String, categoryName: String) {
        // Works on the cached live map, so the change is visible to anyone holding the map
        // returned by getMostViewedCategories.
        val lastCatList = getMostViewedCategories(context)
        if (lastCatList.containsKey(categoryId)) {
            lastCatList[categoryId]?.let { updateCategoryStats(it) }
        } else {
            // A first view starts at count 1 with the current time.
            lastCatList[categoryId] = LastCategory(categoryId, categoryName, 1, Date())
        }
        saveMostViewedCategories(context, lastCatList)
    }

    @Synchronized
    fun addSearchWithCurrentParams(context: Context, query: String?) {
        // Uses whatever fields the controller holds at the moment of the call.
        addSearchQuery(context, query, copyCurrentParamFields())
    }

    @Synchronized
    fun addSearchQuery(
        context: Context,
        query: String?,
        paramsFields: HashMap<String, ApiParameterField>
    ) {
        val searchHistory = getSearchHistory(context)
        // Strips leading and trailing characters up to and including space, as Java's String.trim
        // does; a blank or null query is ignored.
        val trimmedQuery = query?.trim { it <= ' ' }
        if (trimmedQuery.isNullOrEmpty()) return
        val historyApiParams = getHistoryApiParams(context)
        // Case-insensitive match: with "Bike" stored, adding "bike" drops "Bike" and its params,
        // then the new spelling goes to the front.
        findIgnoreCase(searchHistory, trimmedQuery)?.let {
            searchHistory.remove(it)
            historyApiParams.remove(it)
        }
        searchHistory.add(0, trimmedQuery)
        // Only one element can overflow per call: 10 stored plus the new one gives 11, and index
        // 10, the oldest, is dropped along with its params.
        if (searchHistory.size > SEARCH_HISTORY_LIMIT) {
            val oldQuery = searchHistory.removeAt(SEARCH_HISTORY_LIMIT)
            if (historyApiParams.containsKey(oldQuery)) {
                historyApiParams.remove(oldQuery)
            }
        }
        // Written after eviction, so the new query's params are never the ones removed; the passed
        // map is copied, not stored.
        historyApiParams[trimmedQuery] = copyParamFields(paramsFields)
        // Both files are rewritten on every accepted call so the list and params map stay in step
        // on disk.
        saveSearchHistory(context, searchHistory)
        saveHistoryApiParams(context, historyApiParams)
    }

    @Synchronized
    fun addViewedAd(context: Context, adId: String) {
        // Removing first moves an already seen ad to the front instead of listing it twice.
        val viewedAds = getViewedAds(context)
        viewedAds.remove(adId)
        viewedAds.add(0, adId)
        // At most one extra element exists here, so dropping index 10 restores the limit.
        if (viewedAds.size > MAX_VIEWED_SIZE) {
            viewedAds.removeAt(MAX_VIEWED_SIZE)
        }
        saveViewedAds(context, viewedAds)
    }

    @Synchronized
    fun clearHistory(context: Context) {
        // Files are deleted before the caches are cleared; clearing in place also empties
        // collections already handed out by getViewedAds and getMostViewedCategories.
        StorageUtils.deleteInternalFile(context, HISTORY_PATH)
        StorageUtils.deleteInternalFile(context, CATEGORIES_PATH)
        StorageUtils.deleteInternalFile(context, HISTORY_PARAMS_PATH)
        StorageUtils.deleteInternalFile(context, VIEWED_PATH)
        searchHistory?.clear()
        historyApiParams?.clear()
        viewedAds?.clear()
        mostViewedCategories?.clear()
    }

    @Synchronized
    fun getMostViewedCategories(context: Context): HashMap<String, LastCategory> {
        var categories = mostViewedCategories
        if (categories == null) {
            categories = loadMostViewedCategories(context)
            mostViewedCategories = categories
        }
        return categories
    }

    @Synchronized
    fun getSearchHistoryCopy(context: Context): ArrayList<String> {
        // Returns a copy, so callers may change it without touching the cached history.
        return ArrayList(getSearchHistory(context))
    }

    @Synchronized
    fun getApiParams(
        context: Context,
        query: String
    ): HashMap<String, ApiParameterField>? {
        // Null when the query has no saved params; the lookup is exact and case-sensitive.
        return getHistoryApiParams(context)[query]
    }

    @Synchronized
    fun getViewedAds(context: Context): LinkedList<String> {
        var viewedAds = viewedAds
        if (viewedAds == null) {
            viewedAds = loadViewedAds(context)
            this.viewedAds = viewedAds
        }
        return viewedAds
    }

    @Synchronized
    fun removeSearchQuery(context: Context, query: String?) {
        val searchHistory = getSearchHistory(context)
        // History is loaded before the null check, so even an ignored call triggers the first disk
        // read.
        if (query == null || query.isEmpty()) return
        // Unlike addSearchQuery, matching here is case-sensitive, and each collection is saved
        // only if it actually changed.
        if (searchHistory.contains(query)) {
            searchHistory.remove(query)
            saveSearchHistory(context, searchHistory)
        }
        val apiParams = getHistoryApiParams(context)
        if (apiParams.containsKey(query)) {
            apiParams.remove(query)
            saveHistoryApiParams(context, apiParams)
        }
    }
}
