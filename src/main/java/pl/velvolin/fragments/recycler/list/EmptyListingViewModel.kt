/*
 * Loads category suggestions for an empty listing, sorted by ad count, and exposes them as
 * LiveData together with name-and-count pairs for display. loadCategorySuggestions runs on the IO
 * dispatcher and posts a single result. Both the pairs and getSuggestedCategory read that result,
 * so an index in the displayed list picks the same category.
 */
package pl.velvolin.fragments.recycler.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.norravia.data.categories.CategoryCountersUseCase
import pl.norravia.data.categories.CategoryProvider
import pl.norravia.data.categories.model.asMap
import pl.velvolin.data.category.cmt.model.Category
import pl.velvolin.domain.Result

class EmptyListingViewModel(private val dispatchers: DispatcherProvider, private val getCategoriesUseCase: CategoryProvider, private val categoryCountersUseCase: CategoryCountersUseCase) : ViewModel() {
    class CategorySuggestions(val categories: List<Category>, val counts: Map<String, Int>?)

    val suggestions: MutableLiveData<CategorySuggestions> = MutableLiveData()
    /**
     * Recomputed on every posted suggestion; a null result from the mapper becomes an empty list.
     */
    val categoryCountNames: LiveData<List<kotlin.Pair<String, Int?>>> = suggestions.map { CategoryNameMapper.apply(it).orEmpty() }

    /**
     * Returns null before any suggestions have been posted or when the index is out of range.
     */
    fun getSuggestedCategory(index: Int): Category? = suggestions.value?.run { categories.getOrNull(index) }

    fun loadCategorySuggestions() {
        viewModelScope.launch(dispatchers.io) {
            val counts = categoryCountersUseCase.execute()
            // If the counters fail or no categories load, nothing is posted and any earlier
            // suggestions stay.
            if (counts is Result.Success) {
                val categories = getCategoriesUseCase.loadCategories()
                if (!categories.isNullOrEmpty()) {
                    val countsMap = counts.data.asMap()
                    val suggestedCategories = categories.sortedWith(CategoryCountComparator(countsMap))
                    // postValue is needed because this coroutine runs off the main thread.
                    suggestions.postValue(CategorySuggestions(suggestedCategories, countsMap))
                }
            }
        }
    }
}
