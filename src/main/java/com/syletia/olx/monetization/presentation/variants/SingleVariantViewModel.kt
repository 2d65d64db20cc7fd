/*
 * Loads variants for an ad from saved arguments as soon as the view model is created. It publishes
 * Loading first, then Success or Error, as state. Later, selectVariant swaps the shown variant by
 * type, and navigateToVases posts a one-shot event with the ad id, the current variant id and the
 * zone id. Both methods read currState, and selectVariant also reads variants. These lateinit
 * fields are set only after a successful load, so calling either method before that throws.
 */
package com.syletia.olx.monetization.presentation.variants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.data.model.VariantType
import com.syletia.olx.monetization.domain.model.Variant
import com.syletia.olx.monetization.domain.model.businessVariant
import com.syletia.olx.monetization.domain.model.premiumVariant
import com.syletia.olx.monetization.domain.model.variantOfType
import com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase
import kotlinx.coroutines.launch

internal class SingleVariantViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getVariants: GetVariantsUseCase
) : ViewModel() {
    sealed class UiEvent {
        data class GoToVases(val adId: Int, val variantId: String, val zoneId: String?) : UiEvent()
    }

    sealed class UiState {
        object Loading : UiState()

        data class Error(val error: Throwable) : UiState()

        data class Success(
            val variant: Variant,
            val adTitle: String,
            val isTypeSelectorShown: Boolean
        ) : UiState()
    }

    private val stateLiveData = MutableLiveData<UiState>()
    private val eventLiveData = SingleLiveEvent<UiEvent>()
    /**
     * The three optional variants from entry 1 of the loaded items map. The type-based extension
     * helpers pick from them.
     */
    private lateinit var variants: Triple<Variant?, Variant?, Variant?>
    val events: LiveData<UiEvent> get() = eventLiveData
    val state: LiveData<UiState> get() = stateLiveData
    private lateinit var currState: UiState.Success

    init {
        loadVariants()
    }

    /**
     * Throws when "ad_id" is missing from the saved state. The zone id below may be null and is
     * passed through as it is.
     */
    private fun readAdId() = requireNotNull(savedStateHandle.get<Int>("ad_id"))

    private fun readPacketId() = requireNotNull(savedStateHandle.get<String>("packet_id"))

    private fun readZoneId() = savedStateHandle.get<String?>("zone_id")

    private fun loadVariants() {
        stateLiveData.postValue(UiState.Loading)
        viewModelScope.launch {
            val result = getVariants.getVariants(
                readPacketId(),
                readAdId(),
                readZoneId()
            )
            if (result.isSuccess) {
                val variants = result.getOrThrow()
                // getValue throws when the items map has no key 1.
                this@SingleVariantViewModel.variants = variants.items.getValue(1)
                with(this@SingleVariantViewModel.variants) {
                    // Shows the business variant when one exists, and otherwise falls back to the
                    // premium variant.
                    val variant = businessVariant() ?: premiumVariant() ?: throw IllegalStateException("Variant not found")
                    val adTitle = requireNotNull(variants.adTitle)
                    // The type selector is shown only when at least two slots are non-null. For
                    // example, (variant, null, variant) counts 2, and 2 > 1 gives true.
                    val isTypeSelectorShown = toList().count { it != null } > 1
                    currState = UiState.Success(variant, adTitle, isTypeSelectorShown)
                    stateLiveData.postValue(currState)
                }
            }
            // Checked separately from the success branch. Only a failed result carries an
            // exception, so only a failure posts Error.
            result.exceptionOrNull()?.let { error ->
                stateLiveData.postValue(UiState.Error(error))
            }
        }
    }

    fun navigateToVases() {
        // Uses currState.variant, so the event carries the variant chosen by the latest
        // selectVariant call.
        eventLiveData.postValue(
            UiEvent.GoToVases(
                adId = readAdId(),
                variantId = currState.variant.id,
                zoneId = readZoneId()
            )
        )
    }

    fun selectVariant(type: VariantType) {
        // copy keeps the ad title and the selector flag. requireNotNull throws when the requested
        // type has no variant.
        currState = currState.copy(
            variant = requireNotNull(variants.variantOfType(type))
        )
        stateLiveData.postValue(currState)
    }
}
