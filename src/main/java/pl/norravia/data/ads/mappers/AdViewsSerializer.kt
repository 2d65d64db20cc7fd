/*
 * Decodes an AdViews value by letting AdViewsResponse's serializer read the incoming structure and
 * copying only its views field into a new AdViews. Because serialize returns Nothing, any attempt
 * to encode AdViews with this serializer ends in an exception.
 */
package pl.norravia.data.ads.mappers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norravia.data.ads.responses.AdViews

class AdViewsSerializer : KSerializer<AdViews> {
    override fun deserialize(decoder: Decoder): AdViews =
        AdViewsResponse.serializer().deserialize(decoder).let { AdViews(it.views) }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("AdViews", PrimitiveKind.STRING)

    // Deserialization only; encoding is not supported
    override fun serialize(encoder: Encoder, value: AdViews): Nothing {
        throw UnsupportedOperationException()
    }
}
