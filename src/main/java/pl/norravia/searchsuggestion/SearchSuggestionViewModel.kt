/*
 * Feeds the suggestion list observed through searchParams. A null or empty keyword shows the whole
 * search history as removable entries. Any other keyword launches an IO coroutine that combines
 * matching history, category suggestions and query suggestions, in that order. Each request first
 * cancels the children of a shared job, and results go out with postValue because they can come
 * from a background thread.
 */
package pl.norravia.searchsuggestion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import pl.norravia.data.search.autocomplete.QuerySuggestionUseCase
import pl.norravia.data.search.autocomplete.SearchHistory
import pl.velvolin.data.CategorySuggestion
import pl.velvolin.data.SearchParam
import pl.velvolin.domain.Result

class SearchSuggestionViewModel(
    private val suggestionUseCase: QuerySuggestionUseCase,
    private val searchHistoryUseCase: SearchHistory,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    val searchParams = MutableLiveData<List<SearchParam>>()
    /**
     * Child of the viewModelScope job, so it is cancelled with the ViewModel, while cancelling its
     * children stops pending lookups without cancelling the scope.
     */
    private val job = Job(viewModelScope.coroutineContext[Job])

    fun onQueryChanged(keyword: String?) {

        val searchHistory = searchHistoryUseCase.getHistory()

        if (keyword == null || keyword.isEmpty()) {
            showSearchHistory(searchHistory)
        } else {
            loadSuggestions(keyword, searchHistory)
        }
    }

    private fun showSearchHistory(searchHistory: List<String>) {

        // Cancels a lookup started for an earlier keyword, which could otherwise post its list
        // after this history.
        job.cancelChildren()

        val searchHistoryParams = searchHistory.mapIndexed { index, history ->
            SearchParam(history, history, position = index)
                .apply { removable = true }
        }
        searchParams.postValue(searchHistoryParams)
    }

    private fun loadSuggestions(keyword: String, searchHistory: List<String>) {

        job.cancelChildren()

        viewModelScope.launch(dispatchers.io() + job) {

            // Positions are assigned per section: history continues from the list size, categories
            // restart at zero, and query suggestions get no explicit position.
            val newSuggestions = arrayListOf<SearchParam>()

            addHistorySuggestions(searchHistory, keyword, newSuggestions)

            val result = suggestionUseCase.execute(keyword)
            // On failure or invalid data, only the history matches are posted, which may be an
            // empty list.
            if (result is Result.Success) {
                val data = result.data
                if (data.isDataValid()) {
                    addCategorySuggestions(data.categorySuggestions, newSuggestions, keyword)
                    addQuerySuggestions(data.querySuggestions, newSuggestions, keyword)
                }
            }

            searchParams.postValue(newSuggestions)
        }
    }

    private fun addCategorySuggestions(
        categorySuggestions: List<CategorySuggestion>,
        searchParamsList: MutableList<SearchParam>,
        originalKeyword: String,
    ) {

        searchParamsList.addAll(categorySuggestions.mapIndexed { index, categorySuggestion ->
            categorySuggestion.mapToSearchParam(originalKeyword, index)
        })
    }

    private fun addHistorySuggestions(
        searchHistory: List<String>,
        keyword: String,
        newSuggestions: MutableList<SearchParam>
    ) {

        // Offsets positions by the entries already present; this runs first, so the offset is zero
        // and positions run 0, 1, 2.
        val startIndex = newSuggestions.size

        newSuggestions.addAll(
            searchHistory
                .filter { history ->
                    history.startsWith(keyword, ignoreCase = true)
                }
                .mapIndexed { index, history ->
                    // Recent phrases come from the history, so they can be removed like it.
                    SearchParam(
                        value = history,
                        displayValue = highlightMatch(history, keyword),
                        originalQuery = keyword,
                        position = index + startIndex,
                        removable = true,
                    )
                }
        )
    }

    private fun addQuerySuggestions(
        querySuggestions: List<String>,
        searchParamsList: MutableList<SearchParam>,
        keyword: String
    ) {
        // Appended last, keeping the order returned by the use case.
        for (query in querySuggestions) {
            searchParamsList.add(
                SearchParam(
                    value = query,
                    displayValue = highlightMatch(query, keyword),
                    originalQuery = keyword
                )
            )
        }
    }
}
