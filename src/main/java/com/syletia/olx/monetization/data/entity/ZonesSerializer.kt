/*
 * Decodes a zones response into the domain Zones list. The body is read as the private
 * ZonesResponse, and each top-level zone and its direct children become domain Zone values. The
 * resulting list is then wrapped by the Zones constructor. Type strings are translated by the
 * local ZoneType.from helper.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.Zone
import com.syletia.olx.monetization.domain.model.ZoneType
import com.syletia.olx.monetization.domain.model.Zones
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ZonesSerializer : KSerializer<Zones> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Zones", PrimitiveKind.STRING)

    /**
     * Unlike ActivateCode.parse, this falls back to UNKNOWN for null or unrecognised strings
     * instead of throwing.
     */
    private fun ZoneType.Companion.from(type: String?): ZoneType = when (type) {
        "whole_region" -> ZoneType.WHOLE_REGION
        "whole_country" -> ZoneType.WHOLE_COUNTRY
        else -> ZoneType.UNKNOWN
    }

    override fun deserialize(decoder: Decoder): Zones {
        // Only two levels are kept. A child's own type and its nested zones are never read, so any
        // grandchild list in the payload is dropped.
        return ZonesResponse.serializer()
            .deserialize(decoder)
            .data.zones
            .map { zone ->
                Zone(
                    label = zone.label,
                    id = zone.id,
                    type = ZoneType.from(zone.type),
                    zones = zone.zones?.map {
                        // Child zones take the type of their parent zone
                        Zone(
                            id = it.id,
                            label = it.label,
                            type = ZoneType.from(zone.type)
                        )
                    }
                )
            }.let(::Zones)
    }

    // Only decoding is supported
    override fun serialize(encoder: Encoder, value: Zones): Nothing {
        throw UnsupportedOperationException()
    }

    @Serializable
    private class ZonesResponse(val data: Zones) {

        @Serializable
        class Zones(val zones: List<Zone>) {

            /**
             * Only label is required, so a zone object without it fails decoding. id, type and the
             * child list default to null when absent.
             */
            @Serializable
            class Zone(
                val id: String? = null,
                val label: String,
                val zones: List<Zone>? = null,
                val type: String? = null
            )
        }
    }
}
