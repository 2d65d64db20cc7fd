/*
 * Reads a CategoryDto from saved state under the key "category" and loads its packets when the
 * view model is built. The full list is kept so the search query can filter it locally. Item
 * clicks become one-shot navigation events. The state starts as Init, becomes Loading, then
 * becomes Content or Error, and each filter posts a new Content.
 */
package com.syletia.olx.monetization.presentation.categories.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.data.model.Packet
import com.syletia.olx.monetization.domain.usecase.GetSubcategories
import com.syletia.olx.monetization.presentation.categories.CategoryDto
import kotlinx.coroutines.launch

class SubCategoriesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getSubcategories: GetSubcategories
) : ViewModel() {

    /**
     * requireNotNull throws during construction if "category" is missing from saved state. This
     * field must stay declared above the init block, because loadSubcategories posts to it.
     */
    private val uiState = MutableLiveData<UiState>(UiState.Init(getCategory()))
    private val navigationEvents = SingleLiveEvent<UiEvent>()
    /**
     * The unfiltered packets. The list stays empty until a load succeeds, so a filter before then
     * posts an empty Content.
     */
    private var allSubcategories: List<Packet> = listOf()

    private fun getCategory() = requireNotNull(savedStateHandle.get<CategoryDto>("category"))


    sealed class UiState {
        data class Init(val category: CategoryDto) : UiState()
        object Loading : UiState()
        data class Content(val category: CategoryDto, val subCategories: List<Packet>) : UiState()
        data class Error(val message: String?) : UiState()
    }

    sealed class UiEvent {
        data class GoToVariants(val packetId: String, val megaPacketId: String?) : UiEvent()
        data class GoToZones(val packetId: String, val megaPacketId: String?) : UiEvent()
    }

    init {
        loadSubcategories()
    }

    fun getUiState(): LiveData<UiState> = uiState
    fun getNavigationEvents(): LiveData<UiEvent> = navigationEvents

    private fun loadSubcategories() {
        uiState.postValue(UiState.Loading)
        viewModelScope.launch {
            // The category is read again from saved state, and its id selects which packets are
            // fetched.
            getSubcategories.fetchSubcategories(getCategory().id).onSuccess {
                // Stored so that later filters always work from the full list and not from an
                // earlier filtered one.
                allSubcategories = it
                uiState.postValue(UiState.Content(getCategory(), it))
            }.onFailure {
                uiState.postValue(UiState.Error(it.message))
            }
        }
    }

    fun onItemClicked(item: Packet) {
        // Packets with regionalPricing go to zones and the rest go to variants. megaPacketId is
        // passed on unchanged, even when null.
        if (item.regionalPricing) {
            navigationEvents.postValue(UiEvent.GoToZones(item.id, item.megaPacketId))
        } else {
            navigationEvents.postValue(UiEvent.GoToVariants(item.id, item.megaPacketId))
        }
    }

    // Keeps packets whose label, descriptions or sub-descriptions contain the query
    fun filterSubcategories(query: String) {
        // An empty query keeps every packet, because contains("") is true. A null subDescriptions
        // list counts as no match through == true.
        val filteredList = allSubcategories.filter {
            it.label.contains(query, ignoreCase = true) || it.descriptions.any {
                it.description.contains(query, ignoreCase = true) ||
                        it.subDescriptions?.any{ sub -> sub.contains(query, ignoreCase =  true)} == true
            }
        }
        // Only the posted state narrows, so a shorter query brings back packets hidden by a longer
        // one.
        uiState.postValue(UiState.Content(getCategory(), filteredList))
    }

}
