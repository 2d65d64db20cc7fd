/*
 * Holds the top-up screen's state and one-off navigation events for a view to observe. On creation
 * it reads a "first_time" flag from saved state and seeds a Success state with no top-ups. It then
 * fetches top-ups: observers see Loading, then the updated Success or an Error. Picking a top-up
 * posts GoToPay on the event stream.
 */
package com.syletia.olx.monetization.presentation.topup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.domain.model.TopUpAccount
import com.syletia.olx.monetization.domain.usecase.GetTopUpsUseCase
import kotlinx.coroutines.launch

class TopUpViewModel(
    savedStateHandle: SavedStateHandle,
    private val getTopUps: GetTopUpsUseCase
) : ViewModel() {

    /**
     * Last Success state, kept apart from Loading and Error so each reload keeps showFundInfo.
     */
    private var state: UiState.Success

    private val stateLiveData = MutableLiveData<UiState>()
    private val eventLiveData = SingleLiveEvent<UiEvent>()

    val events: LiveData<UiEvent>
        get() = eventLiveData

    val viewState: LiveData<UiState>
        get() = stateLiveData

    init {
        // A missing key counts as false, so the fund info is hidden.
        val firstTime = savedStateHandle.get<Boolean>("first_time") ?: false
        state = UiState.Success(
            topUps = emptyList(),
            showFundInfo = firstTime
        )
        loadTopUps()
    }

    private fun loadTopUps() {
        stateLiveData.postValue(UiState.Loading)
        viewModelScope.launch {
            getTopUps.fetchTopUps().onSuccess {
                // Only topUps changes; showFundInfo stays as set at start.
                state = state.copy(topUps = it)
                stateLiveData.postValue(state)
            }.onFailure {
                stateLiveData.postValue(UiState.Error(it.message))
            }
        }
    }

    fun onTopUpSelected(productId: String) {
        eventLiveData.postValue(UiEvent.GoToPay(productId))
    }

    sealed class UiState {
        object Loading : UiState()
        data class Success(val topUps: List<TopUpAccount>, val showFundInfo: Boolean) : UiState()
        data class Error(val message: String?) : UiState()
    }

    sealed class UiEvent {
        data class GoToPay(val productId: String) : UiEvent()
    }

}
