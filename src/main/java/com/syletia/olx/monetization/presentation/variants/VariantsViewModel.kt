/*
 * Loads packet variants for the packet ids, ad id and zone held in saved state, caches them by
 * capacity, and exposes the chosen capacity and type as UiState through LiveData, with navigation
 * sent as UiEvent. The init block starts loadVariants, which posts Loading, runs the use case in
 * viewModelScope and, on success, posts a Success state that it also stores in currState.
 * changeCapacity and changeType then rebuild that state from the cached map without a reload.
 * setZoneId writes the zone back to saved state and reloads everything.
 */
package com.syletia.olx.monetization.presentation.variants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.data.model.Description
import com.syletia.olx.monetization.data.model.VariantType
import com.syletia.olx.monetization.domain.model.Variant
import com.syletia.olx.monetization.domain.model.businessVariant
import com.syletia.olx.monetization.domain.model.megaVariant
import com.syletia.olx.monetization.domain.model.premiumVariant
import com.syletia.olx.monetization.domain.model.variantOfType
import com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase
import kotlin.math.abs
import kotlinx.coroutines.launch

class VariantsViewModel internal constructor(
    private val savedStateHandle: SavedStateHandle,
    private val variantsUseCase: GetVariantsUseCase,
) : ViewModel() {

    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> = _state
    private val _events = SingleLiveEvent<UiEvent>()
    val events: LiveData<UiEvent> = _events

    /**
     * Assigned only inside the findFirstVariant callback after a successful load; every public
     * method reads it, so calling one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var currState: UiState.Success

    /**
     * Keyed by capacity; each Triple holds at most one variant per type, read through
     * variantOfType. It is assigned before currState, so buildState and suggestVariant can rely on
     * it once currState exists.
     */
    private lateinit var variants: Map<Int, Triple<Variant?, Variant?, Variant?>>

    /**
     * These getters read saved state on every access, so the zone written by setZoneId is what the
     * next loadVariants sends.
     */
    private val adId: Int?
        get() = savedStateHandle["ad_id"]

    /**
     * Throws IllegalArgumentException when "packet_ids" is absent, which would happen during init.
     */
    private val packetIds: List<String>
        get() = requireNotNull(savedStateHandle.get<List<String>>("packet_ids"))

    private val zoneId: String?
        get() = savedStateHandle["zone_id"]

    init {
        loadVariants()
    }

    /**
     * The capacity must be a key of variants, or getValue in buildState throws
     * NoSuchElementException.
     */
    fun changeCapacity(capacity: Int) {
        currState = buildState(capacity, currState.type)
        _state.postValue(currState)
    }

    fun showCategories() {
        val variant = currState.variant ?: return
        val descriptions = variant.descriptions ?: return
        _events.postValue(UiEvent.ShowCategoriesForVariant(variant.label, descriptions))
    }

    /**
     * Posts nothing when only a suggestion exists and no variant is selected. With an ad id it
     * goes to GoToVases, otherwise to GoToPay.
     */
    fun goToPay() {
        val zoneId = zoneId
        val variantId = currState.variant?.id ?: return
        val adId = adId

        if(adId != null) {
            _events.postValue(UiEvent.GoToVases(adId, variantId, zoneId))
        } else {
            _events.postValue(UiEvent.GoToPay(variantId, zoneId))
        }
    }

    fun changeType(type: VariantType) {
        currState = buildState(currState.capacity, type)
        _state.postValue(currState)
    }

    /**
     * The first packet id goes out as packetId and the last as megaPacketId, so a single-id list
     * sends the same id in both.
     */
    fun changeZone() {
        val zone = currState.variant?.zone ?: return
        _events.postValue(UiEvent.GoToZoneChange(
            zone.id,
            zone.label,
            packetIds.first(),
            packetIds.lastOrNull(),
            adId
        ))
    }

    fun setZoneId(chosenZoneId: String) {
        savedStateHandle["zone_id"] = chosenZoneId
        loadVariants()
    }

    private fun loadVariants() {
        // Loading is posted before the launch, so observers see it even while a previous Success
        // is cached.
        _state.postValue(UiState.Loading)
        viewModelScope.launch {
            variantsUseCase.getVariantsForCodes(packetIds, adId, zoneId)
                .onSuccess { result ->
                    // capacity 1 is left out of the choice
                    variants = result.items - 1
                    // The first remaining key is the starting capacity. An empty map posts an
                    // Error state.
                    val capacity = variants.keys.firstOrNull()
                    if (capacity == null) {
                        _state.postValue(UiState.Error(NoSuchElementException("No capacity to choose")))
                        return@onSuccess
                    }

                    // The initial type is whatever findFirstVariant settles on at the starting
                    // capacity.
                    findFirstVariant(capacity, variants) { type, variant, suggestedVariant ->
                        currState = UiState.Success(
                            variants.keys.toList(),
                            capacity,
                            type,
                            variant,
                            suggestedVariant,
                            result.adTitle,
                            isTypeBusinessShown = variants.values.any { it.businessVariant() != null },
                            isTypePremiumShown = variants.values.any { it.premiumVariant() != null },
                            isTypeMegaShown = variants.values.any { it.megaVariant() != null },
                            type == VariantType.MEGA,
                            showZone = variant?.zone != null,
                        )
                        _state.postValue(currState)
                    }
                }
                .onFailure { error ->
                    _state.postValue(UiState.Error(error))
                }
        }
    }

    /**
     * Tries the types in VariantType declaration order and stops at the first one that has either
     * a variant at defaultCapacity or a variant at some other capacity to suggest. The callback
     * runs at most once, and not at all if no type qualifies.
     */
    private fun findFirstVariant(
        defaultCapacity: Int,
        variants: Map<Int, Triple<Variant?, Variant?, Variant?>>,
        onVariantFound: (VariantType, Variant?, SuggestedVariant?) -> Unit
    ) {
        for (type in VariantType.values()) {
            val variant = variants.getValue(defaultCapacity)
                .variantOfType(type)
            // A suggestion is computed only when the exact capacity and type pair is missing, so
            // variant and suggestedVariant are never both set.
            val suggestedVariant = if (variant == null) suggestVariant(defaultCapacity, type) else null
            if (variant != null || suggestedVariant != null) {
                onVariantFound(type, variant, suggestedVariant)
                break
            }
        }
    }

    private fun buildState(capacity: Int, type: VariantType): UiState.Success {
        val variant = variants.getValue(capacity).variantOfType(type)
        val suggestedVariant = if (variant == null) suggestVariant(capacity, type) else null
        // The capacities, adTitle and type-visibility flags are carried over from the
        // loaded state. Only the selection fields and showZone change.
        return currState.copy(
            capacity = capacity,
            type = type,
            variant = variant,
            suggestedVariant = suggestedVariant,
            showCategoriesLink = type == VariantType.MEGA,
            showZone = variant?.zone != null
        )
    }

    /**
     * Gathers every variant of the given type across all cached capacities and picks the one with
     * the nearest capacity. For a request of 5 with variants at 3 and 8, the distances are 2 and
     * 3, so ctaCapacity is 3. On a tie, minWithOrNull keeps the earlier variant in map order.
     */
    private fun suggestVariant(capacity: Int, type: VariantType): SuggestedVariant? {
        // Despite the name, this list holds Variant objects, and their capacities are mapped out
        // below.
        val availableCapacities = variants.map { (_, variants) ->
            variants.variantOfType(type)
        }
            .filterNotNull()
        val bestSuggestion = availableCapacities
            .minWithOrNull(CapacityComparator(capacity))

        return if (bestSuggestion != null) {
            SuggestedVariant(
                capacity,
                bestSuggestion.capacity,
                availableCapacities.map { it.capacity }
            )
        } else null
    }

    sealed class UiState {
        object Loading : UiState()
        /**
         * Data shown for a loaded selection; variant is null when the UI shows suggestedVariant
         * instead.
         */
        data class Success(
            val capacities: List<Int>,
            val capacity: Int,
            val type: VariantType,
            val variant: Variant?,
            val suggestedVariant: SuggestedVariant?,
            val adTitle: String?,
            val isTypeBusinessShown: Boolean,
            val isTypePremiumShown: Boolean,
            val isTypeMegaShown: Boolean,
            val showCategoriesLink: Boolean,
            val showZone: Boolean
        ) : UiState()

        data class Error(val error: Throwable) : UiState()
    }

    /**
     * capacity is the requested one, ctaCapacity the nearest available one, and
     * availableCapacities every capacity that has this type.
     */
    data class SuggestedVariant(val capacity: Int, val ctaCapacity: Int, val availableCapacities: List<Int>)

    private class CapacityComparator(private val capacity: Int) : Comparator<Variant> {
        override fun compare(variant1: Variant, variant2: Variant): Int {
            // Negative when variant1 lies closer to the target capacity, so minimum means nearest.
            return abs(capacity - variant1.capacity) - abs(capacity - variant2.capacity)
        }
    }

    sealed class UiEvent {
        data class ShowCategoriesForVariant(val packetName: String, val descriptions: List<Description>) :
            UiEvent()

        data class GoToPay(val variantId: String, val zoneId: String?) : UiEvent()
        data class GoToVases(val adId: Int, val variantId: String, val zoneId: String?) : UiEvent()
        /**
         * megaPacketId is filled from the last packet id in changeZone.
         */
        data class GoToZoneChange(
            val zoneId: String,
            val zoneLabel: String,
            val packetId: String,
            val megaPacketId: String?,
            val adId: Int?,
        ) : UiEvent()
    }
}
