/*
 * Loads the paid categories once, when the view model is built, and exposes the result as LiveData
 * that goes from Loading to Success or Error. Each category is mapped to a CategoryUiState. Its
 * colors come from categoriesProvider and are picked by the category's position in the result, not
 * by its id.
 */
package com.syletia.olx.monetization.presentation.categories.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.provider.EntityProvider
import com.syletia.olx.monetization.data.model.PaidCategory
import com.syletia.olx.monetization.domain.usecase.GetPaidCategoriesUseCase
import kotlinx.coroutines.launch

class CategoriesViewModel(
    private val getCategories: GetPaidCategoriesUseCase,
    private val categoriesProvider: EntityProvider
) : ViewModel() {

    private val uiState = MutableLiveData<UiState>()

    init {
        loadCategories()
    }

    sealed class UiState {
        object Loading : UiState()
        data class Success(val items: List<CategoryUiState>) : UiState()
        data class Error(val message: String?) : UiState()
    }

    data class CategoryUiState(
        val id: Int,
        val name: String,
        val frontendColor: Int,
        val backgroundColor: Int
    )

    fun getUiState(): LiveData<UiState> = uiState

    private fun loadCategories() {
        // Loading is posted before the coroutine starts, so observers see it ahead of any result.
        uiState.postValue(UiState.Loading)
        viewModelScope.launch {
            getCategories.fetchPaidCategories().onSuccess {
                // The index is the item's position in the fetched list, so the third category
                // takes getParentId(2) as frontendColor and getCategoryId(2) as backgroundColor.
                val items = it.mapIndexed { idx, item ->
                    item.toUiState(idx)
                }
                uiState.postValue(UiState.Success(items))
            }.onFailure {
                // The exception message can be null, which is why Error holds a nullable String.
                uiState.postValue(UiState.Error(it.message))
            }
        }
    }

    private fun PaidCategory.toUiState(idx: Int): CategoryUiState {
        return CategoryUiState(
            id = this.id,
            name = this.name,
            frontendColor = categoriesProvider.getParentId(idx),
            backgroundColor = categoriesProvider.getCategoryId(idx)
        )
    }

}
