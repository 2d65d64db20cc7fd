/*
 * Backs the sub-zone screen. It reads the selected zone and the packet, ad and mega packet ids
 * from its SavedStateHandle on each access and turns a picked zone into a one-shot navigation
 * event.
 */
package com.syletia.olx.monetization.presentation.zones

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.domain.model.Zone

class SubZonesViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * requireNotNull makes a missing zone or packet id throw on access, while adId and
     * megaPacketId may be null.
     */
    val selectedZone: Zone get() = requireNotNull(savedStateHandle.get<Zone>(SubZonesFragment.ARG_SELECTED_ZONE))
    private val packetId: String get() = requireNotNull(savedStateHandle.get<String>(SubZonesFragment.ARG_PACKET_ID))
    private val adId: Int? get() = savedStateHandle.get<Int>(SubZonesFragment.ARG_AD_ID)
    private val megaPacketId: String? get() = savedStateHandle.get<String>(SubZonesFragment.ARG_MEGA_PACKET_ID)

    private val _events = SingleLiveEvent<UiEvent>()

    val events: LiveData<UiEvent> get() = _events

    fun onZoneSelected(zone: Zone) {
        // A zone with no id is ignored and emits no event.
        val zoneId: String = zone.id ?: return

        // postValue hands the event to observers on the main thread later rather than at once.
        _events.postValue(
            UiEvent.GoToVariants(zoneId, zone.label, packetId, megaPacketId, adId)
        )
    }

    /**
     * GoToVariants is the only event type, so the fragment's when handles every case.
     */
    sealed class UiEvent {
        data class GoToVariants(
            val zoneId: String,
            val zoneLabel: String,
            val packetId: String,
            val megaPacketId: String?,
            val adId: Int?
        ) : UiEvent()
    }
}
