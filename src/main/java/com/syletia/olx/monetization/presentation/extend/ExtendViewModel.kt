/*
 * Drives the ad-extension screen. On creation it reads the ad id from saved state, asks the extend
 * use case whether the ad can be extended, and publishes the outcome. An immediate activation
 * becomes a one-off confirmation event. A required payment triggers a variants lookup and a
 * Success state describing the packets. Failures, including an Empty status, surface as an Error
 * state. The Success state is also kept in currState, which the two navigation methods read, so
 * they must only be called after Success has been posted.
 */
package com.syletia.olx.monetization.presentation.extend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.provider.FeatureFlag2
import com.syletia.olx.monetization.domain.model.ActivateStatus
import com.syletia.olx.monetization.domain.usecase.ExtendUseCase
import com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase
import kotlinx.coroutines.launch

class ExtendViewModel(private val savedStateHandle: SavedStateHandle,
                      private val extend: ExtendUseCase,
                      private val getVariants: GetVariantsUseCase,
                      private val userTypeProvider: FeatureFlag2): ViewModel() {

    companion object {
    }

    sealed class UiState {
        object Loading : UiState()
        data class Error(val error: Throwable) : UiState()

        data class Success(val adTitle: String,
                           val description: String,
                           val categoryId: Int,
                           val packetIds: List<String>,
                           val isBusinessUser: Boolean,
                           val hasVariants: Boolean,
                           val isListingFeeVisible: Boolean,
                           val zoneId: String?,
                           val zoneLabel: String?
        ) : UiState()
    }

    private val stateLiveData  = MutableLiveData<UiState>()
    /**
     * Set only in the PaymentRequired branch; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currState: UiState.Success
    private val events  = SingleLiveEvent<UiEvent>()


    sealed class UiEvent {
        data class GoToPackages(val packetIds: List<String>, val adId: Int, val zoneId: String?): UiEvent()
        data class GoToExtendAd(val packetId: String, val adId: Int, val zoneId: String?): UiEvent()
        data class GoToConfirmation(val adId: Int, val duration: Int): UiEvent()
    }

    init {
        // Starts the request as soon as the view model is created, so observers first receive
        // Loading.
        extend()
    }

    private fun extend() {
        stateLiveData.postValue(UiState.Loading)
        viewModelScope.launch {
            try {
                val adId = readAdId()
                // getOrThrow turns a failed Result into an exception handled by the catch below; a
                // missing duration falls back to 30.
                when (val status = extend.extend(adId).getOrThrow()) {
                    is ActivateStatus.Activated ->
                        events.postValue(UiEvent.GoToConfirmation(adId, status.duration
                            ?: 30))
                    is ActivateStatus.PaymentRequired -> {
                        // Either id may be null here: the list goes to the variants lookup as is,
                        // and only the copy stored in the state is filtered.
                        val packetIds = listOf(status.packetId) + listOf(status.megaPacketId)
                        val variants = getVariants.getVariantsForCodes(packetIds, adId,
                            status.zoneId).getOrThrow()
                        // variants exist when any entry has a key other than 1
                        val hasVariants = variants.items.any { it.key != 1 }
                        // Picks, from the first map value, the first non-null of its three slots;
                        // an empty map yields a null zone label.
                        val variant =
                            variants.items.values.firstOrNull()?.let { it.first ?: it.second ?: it.third }
                        val zoneLabel = variant?.zone?.label
                        currState = UiState.Success(
                                adTitle = status.adTitle,
                                description = status.description,
                                categoryId = status.categoryId.toInt(),
                                packetIds = packetIds.filterNotNull(),
                                isBusinessUser = userTypeProvider.isEnabled(),
                                hasVariants = hasVariants,
                                isListingFeeVisible = true,
                                zoneId = status.zoneId,
                                zoneLabel = zoneLabel
                                )
                        stateLiveData.postValue(currState)
                    }
                    // An Empty status carries no cause, so a bare Throwable is posted as the
                    // error.
                    ActivateStatus.Empty -> stateLiveData.postValue(UiState.Error(Throwable()))
                }

            } catch (e: Throwable) {
                stateLiveData.postValue(UiState.Error(e))
            }
        }
    }

    /**
     * Falls back to 0 when no ad_id argument was saved.
     */
    private fun readAdId(): Int = savedStateHandle.get<Int>("ad_id") ?: 0

    fun getEventsLiveData(): LiveData<UiEvent> = events

    fun getStateLiveData(): LiveData<UiState> = stateLiveData

    fun goToExtendAd() {
        // Needs at least one non-null packet id, because first() throws on an empty list.
        val packetId = currState.packetIds.first()
        events.postValue(UiEvent.GoToExtendAd(packetId, readAdId(), currState.zoneId))
    }

    fun goToPackages() {
        events.postValue(UiEvent.GoToPackages(currState.packetIds, readAdId(), currState.zoneId))
    }
}
