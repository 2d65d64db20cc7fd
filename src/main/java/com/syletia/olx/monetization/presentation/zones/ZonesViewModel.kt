/*
 * Loads zones for the packet codes held in saved state as soon as it is created, and publishes
 * Loading, then Success or Failure, through state. getZoneLabel reads the current Success list to
 * build a label. onZoneSelected turns a chosen zone into a navigation event carrying the packet,
 * mega packet and ad ids. The ids are reread from SavedStateHandle on every access, and packet_id
 * must be present.
 */
package com.syletia.olx.monetization.presentation.zones

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.domain.model.Zone
import com.syletia.olx.monetization.domain.usecase.GetZonesUseCase
import kotlinx.coroutines.launch

class ZonesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getZonesUseCase: GetZonesUseCase,
    private val dispatchers: DispatcherProvider,
) : ViewModel() {

    private val mutableState = MutableLiveData<UiState>()
    private val mutableUiEvent = SingleLiveEvent<UiEvent>()

    val state: LiveData<UiState>
        get() = mutableState
    val navigation: LiveData<UiEvent>
        get() = mutableUiEvent

    /**
     * This must stay below mutableState, because property initialisers run in order and loadZones
     * posts to that field.
     */
    init {
        loadZones()
    }

    private val adId: Int?
        get() = savedStateHandle.get("ad_id")

    private val megaPacketId: String?
        get() = savedStateHandle.get("mega_packet_id")

    /**
     * Throws if packet_id is absent, both when loading and when a zone is selected.
     */
    private val packetId: String
        get() = requireNotNull(savedStateHandle.get<String>("packet_id"))

    private fun loadZones() {
        mutableState.postValue(UiState.Loading)
        // Work runs off the main thread, which is why every update uses postValue rather than
        // setValue.
        viewModelScope.launch(dispatchers.io) {
            // megaPacketId may be null, so the codes list can contain a null entry.
            val result = getZonesUseCase.getZonesForCodes(
                codes = listOf(packetId, megaPacketId),
                adId = adId,
            )
            result.onSuccess { zones ->
                mutableState.postValue(UiState.Success(zones.items))
            }
            result.onFailure { error ->
                mutableState.postValue(UiState.Failure(error))
            }
        }
    }

    fun getZoneLabel(zoneId: String): String {
        // Until a Success arrives, items is empty and the label falls back to "".
        val items = (state.value as? UiState.Success)?.run { items } ?: listOf()

        // Top-level zone first; otherwise look among subzones and return "parent, child"
        return items.firstOrNull { it.id == zoneId }?.label ?: run {
            items.forEach {
                it.zones?.firstOrNull { child -> child.id == zoneId }?.run {
                    // This returns from getZoneLabel itself, so the first matching child wins:
                    // parent "North" with child "East" gives "North, East".
                    return "${it.label}, ${this.label}"
                }
            }
            ""
        }
    }

    fun onZoneSelected(zone: Zone) {
        // A zone without an id opens its subzones; a zone with an id opens variants.
        when (val zoneId = zone.id) {
            null -> UiEvent.GoToSubzones(
                selectedZone = zone,
                packetId = packetId,
                megaPacketId = megaPacketId,
                adId = adId,
            )

            else -> UiEvent.GoToVariants(
                zoneId = zoneId,
                zoneLabel = zone.label,
                packetId = packetId,
                megaPacketId = megaPacketId,
                adId = adId,
            )
        }.let(mutableUiEvent::postValue)
    }

    sealed class UiState {
        object Loading : UiState()

        data class Success(val items: List<Zone>) : UiState()

        data class Failure(val error: Throwable) : UiState()
    }

    sealed class UiEvent {

        data class GoToVariants(
            val zoneId: String,
            val zoneLabel: String,
            val packetId: String,
            val megaPacketId: String?,
            val adId: Int?,
        ) : UiEvent()

        data class GoToSubzones(
            val selectedZone: Zone,
            val packetId: String,
            val megaPacketId: String?,
            val adId: Int?,
        ) : UiEvent()
    }
}
