/*
 * Drives the ad activation screen. On creation it asks ActivateUseCase to activate the ad whose id
 * is in the saved state. If the ad is activated, it records the code and emits GoToVases. If
 * payment is required, it loads variants for the returned packet ids and publishes a Success
 * state. Screen state goes out through state (Loading, Success or Error), and one-off navigation
 * goes out through events. The navigation methods depend on what that first call stored:
 * goToPostAd and goToPackages read currState from a payment-required result, and goToConfirmation
 * reads activated and does nothing when it is null.
 */
package com.syletia.olx.monetization.presentation.activate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.provider.FeatureFlag2
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.domain.model.ActivateCode
import com.syletia.olx.monetization.domain.model.ActivateStatus
import com.syletia.olx.monetization.domain.usecase.ActivateUseCase
import com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase
import kotlinx.coroutines.launch

class ActivateViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val activate: ActivateUseCase,
    private val getVariants: GetVariantsUseCase,
    private val userTypeProvider: FeatureFlag2
) : ViewModel() {

    /**
     * Assigned only in the PaymentRequired branch, and lateinit has no default, so reading it
     * before then throws.
     */
    private lateinit var currState: UiState.Success
    /**
     * Read from the saved state on every access; a missing "ad_id" entry gives 0, which is then
     * passed to the use cases and events unchanged.
     */
    private val adId: Int
        get() = savedStateHandle["ad_id"] ?: 0

    /**
     * Non-null only after an Activated response; goToConfirmation does nothing while it is null.
     */
    private var activated: UiState.Activated? = null

    private val stateLiveData = MutableLiveData<UiState>()
    private val eventsLiveData = SingleLiveEvent<UiEvent>()

    val state: LiveData<UiState> = stateLiveData
    val events: LiveData<UiEvent> = eventsLiveData

    init {
        activate()
    }

    private fun activate() {
        // postValue may be called from any thread, so Loading is posted before the coroutine
        // starts its work.
        stateLiveData.postValue(UiState.Loading)
        viewModelScope.launch {
            runCatching {
                val result = activate.activate(adId)
                // getOrThrow turns a failed Result into an exception, which runCatching catches
                // and onFailure publishes as UiState.Error.
                when (val activateResponse = result.getOrThrow()) {
                    is ActivateStatus.Activated -> {
                        activated = UiState.Activated(activateResponse.code)
                        eventsLiveData.postValue(UiEvent.GoToVases(adId))
                    }
                    is ActivateStatus.PaymentRequired -> {
                        // Either id may be null; nulls are dropped before the variants request and
                        // before storing, so packetIds holds zero, one or two ids.
                        val packagesIds = listOf(
                            activateResponse.packetId,
                            activateResponse.megaPacketId
                        )
                        val variantsForCodes = getVariants.getVariantsForCodes(
                            packagesIds.filterNotNull(),
                            adId,
                            activateResponse.zoneId
                        )
                        val productVariantsSummary = variantsForCodes.getOrThrow()
                        // True when the variants map has any key other than 1: keys {1} give
                        // false, keys {1, 2} give true, and an empty map gives false.
                        val isMultipleUnitAd =
                            productVariantsSummary.items.any { it.key != 1 }

                        // Zone label of the first variant present in the first triple
                        val ad = productVariantsSummary.items.values.firstOrNull()
                        // Null when the map is empty or when all three entries of the first triple
                        // are null.
                        val zoneLabel = ad?.let { it.first ?: it.second ?: it.third }?.zone?.label
                        // isListingFeeVisible is always true here, and the userTypeProvider flag
                        // fills isBusinessUser.
                        val viewState = UiState.Success(
                            activateResponse.adTitle,
                            activateResponse.description,
                            activateResponse.categoryId.toInt(),
                            packagesIds.filterNotNull(),
                            userTypeProvider.isEnabled(),
                            isMultipleUnitAd,
                            true,
                            activateResponse.zoneId,
                            zoneLabel
                        )
                        currState = viewState
                        stateLiveData.postValue(currState)
                    }
                    // No cause is available, so a bare Throwable is wrapped so the screen still
                    // reaches the Error state.
                    ActivateStatus.Empty -> {
                        stateLiveData.postValue(
                            UiState.Error(
                                Throwable()
                            )
                        )
                    }
                }
            }.onFailure { t ->
                stateLiveData.postValue(UiState.Error(t))
            }
        }
    }

    fun goToPostAd() {
        // Uses only the first stored packet id, so it throws if currState is unset or packetIds is
        // empty.
        eventsLiveData.postValue(UiEvent.GoToPostAd(currState.packetIds.first(), adId, currState.zoneId))
    }

    fun goToPackages() {
        eventsLiveData.postValue(UiEvent.GoToPackages(currState.packetIds, adId, currState.zoneId))
    }

    fun goToConfirmation() {
        activated?.let {
            // The three free codes map to titleFree and SUCCESS_FROM_PACKAGE maps to titlePackage;
            // any other code throws IllegalStateException from error().
            val title = when (it.code) {
                ActivateCode.SUCCESS_FROM_FREE_PACKAGE_THRESHOLD,
                ActivateCode.SUCCESS_FROM_FREE_LIMIT,
                ActivateCode.SUCCESS_FROM_FREE_CATEGORY ->
                    MonetizationStrings.titleFree
                ActivateCode.SUCCESS_FROM_PACKAGE ->
                    MonetizationStrings.titlePackage
                else -> error("Wrong activated code")
            }
            eventsLiveData.postValue(UiEvent.GoToConfirmation(title, adId))
        }
    }

    sealed class UiEvent {
        data class GoToVases(val adId: Int) : UiEvent()
        data class GoToPackages(val packetIds: List<String>, val adId: Int, val zoneId: String?) : UiEvent()
        data class GoToPostAd(val packetId: String, val adId: Int, val zoneId: String?) : UiEvent()
        /**
         * title carries the Int taken from MonetizationStrings.
         */
        data class GoToConfirmation(val title: Int, val adId: Int) : UiEvent()
    }

    sealed class UiState {
        data class Success(
            val adTitle: String,
            val description: String,
            val categoryId: Int,
            val packetIds: List<String>,
            val isBusinessUser: Boolean,
            val hasVariants: Boolean,
            val isListingFeeVisible: Boolean,
            val zoneId: String?,
            val zoneLabel: String?
        ) : UiState()

        object Loading : UiState()
        data class Error(val error: Throwable) : UiState()

        data class Activated(val code: ActivateCode) : UiState()
    }
}
