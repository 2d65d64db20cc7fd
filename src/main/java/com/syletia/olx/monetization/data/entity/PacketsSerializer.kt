/*
 * Decodes the package list response into a Packets value for reading only. Each package becomes a
 * Packet, and its nested categories become Description entries that keep one level of sub-labels.
 * Encoding is not supported.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.data.model.Description
import com.syletia.olx.monetization.data.model.Packet
import com.syletia.olx.monetization.data.model.PacketType
import com.syletia.olx.monetization.data.model.Packets
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PacketsSerializer : KSerializer<Packets> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Packets", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Packets {
        // Packets keep the order of data.packages.
        val packets = PacketsResponse.serializer().deserialize(decoder).data.packages.map { packetResponse ->
            var descriptions = mutableListOf<Description>()
            // Each top-level category adds one Description to the list, even when it has no
            // sub-categories.
            packetResponse.categories.forEach { descriptionResponse ->
                val description: String = descriptionResponse.label
                // If categories is absent, the result is null and not an empty list, so
                // Description may hold null sub-descriptions.
                val subDescriptions = descriptionResponse.categories?.map { subDescriptionResponse ->
                    subDescriptionResponse.label
                }
                descriptions.add(Description(description, subDescriptions))
            }

            Packet(
                id = packetResponse.id,
                label = packetResponse.label,
                descriptions = descriptions,
                type = PacketType.fromKey(packetResponse.type),
                megaPacketId = packetResponse.megaPacketId,
                regionalPricing = packetResponse.regionalPricing ?: false
            )
        }
        return Packets(packets)
    }

    override fun serialize(encoder: Encoder, value: Packets) {
        // Any attempt to encode Packets throws.
        throw UnsupportedOperationException()
    }
}
