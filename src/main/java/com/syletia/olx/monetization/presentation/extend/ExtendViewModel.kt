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

    sealed class ViewState {
        object Loading : ViewState()
        data class Error(val error: Throwable) : ViewState()

        data class Success(val adTitle: String,
                           val description: String,
                           val categoryId: Int,
                           val packetIds: List<String>,
                           val isBusinessUser: Boolean,
                           val hasVariants: Boolean,
                           val listingFeeVisible: Boolean,
                           val zoneId: String?,
                           val zoneLabel: String?
        ) : ViewState()
    }

    private val stateLiveData  = MutableLiveData<ViewState>()
    private lateinit var currState: ViewState.Success
    private val events  = SingleLiveEvent<Event>()


    sealed class Event {
        data class GoToPackages(val packetIds: List<String>, val adId: Int, val zoneId: String?): Event()
        data class GoToExtendAd(val packetId: String, val adId: Int, val zoneId: String?): Event()
        data class GoToConfirmation(val adId: Int, val duration: Int): Event()
    }

    init {
        // Runs once per ViewModel instance, so observers arriving later read the last posted
        // state.
        extend()
    }

    private fun extend() {
        // Loading is posted before the coroutine starts, so observers see it first.
        stateLiveData.postValue(ViewState.Loading)
        viewModelScope.launch {
            try {
                val adId = readAdId()
                when (val status = extend.extend(adId).getOrThrow()) {
                    is ActivateStatus.Activated ->
                        events.postValue(Event.GoToConfirmation(adId, status.duration
                            ?: 30))
                    is ActivateStatus.PaymentRequired -> {
                        // Always two entries, packetId then megaPacketId; goToExtendAd relies on
                        // this order.
                        val packetIds = listOf(status.packetId) + listOf(status.megaPacketId)
                        val variants = getVariants.getVariantsForCodes(packetIds, adId,
                            status.zoneId).getOrThrow()
                        // variants exist when any entry has a key other than 1
                        val hasVariants = variants.items.any { it.key != 1 }
                        // First non-null of first, second, third in the first map value; null when
                        // the map is empty, which leaves zoneLabel null.
                        val variant =
                            variants.items.values.firstOrNull()?.let { it.first ?: it.second ?: it.third }
                        val zoneLabel = variant?.zone?.label
                        currState = ViewState.Success(
                                adTitle = status.adTitle,
                                description = status.description,
                                categoryId = status.categoryId.toInt(),
                                packetIds = packetIds,
                                isBusinessUser = userTypeProvider.isEnabled(),
                                hasVariants = hasVariants,
                                listingFeeVisible = true,
                                zoneId = status.zoneId,
                                zoneLabel = zoneLabel
                                )
                        stateLiveData.postValue(currState)
                    }
                    // Empty has no cause to report, so a bare Throwable marks the error.
                    ActivateStatus.Empty -> stateLiveData.postValue(ViewState.Error(Throwable()))
                }

            } catch (e: Throwable) {
                stateLiveData.postValue(ViewState.Error(e))
            }
        }
    }

    /**
     * A missing "ad_id" argument becomes 0 rather than failing.
     */
    private fun readAdId(): Int = savedStateHandle.get<Int>("ad_id") ?: 0

    fun getEventsLiveData(): LiveData<Event> = events

    fun getStateLiveData(): LiveData<ViewState> = stateLiveData

    fun goToExtendAd() {
        // Needs a prior Success state; before one is posted, reading the lateinit currState
        // throws. The first entry is always status.packetId.
        val packetId = currState.packetIds.first()
        events.postValue(Event.GoToExtendAd(packetId, readAdId(), currState.zoneId))
    }

    fun goToPackages() {
        events.postValue(Event.GoToPackages(currState.packetIds, readAdId(), currState.zoneId))
    }
}
