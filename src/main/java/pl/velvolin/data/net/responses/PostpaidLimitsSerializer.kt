/*
 * Reads a postpaid limits reply by decoding the PostpaidLimitsResponse envelope and copying its
 * nested data fields into a flat PostpaidLimits value; writing is refused.
 */
package pl.velvolin.data.net.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class PostpaidLimitsSerializer : KSerializer<PostpaidLimits> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PostpaidLimits", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): PostpaidLimits {
        // Delegates to the envelope's generated serializer, so the input needs a data object with
        // all four keys, since none has a default; a missing key fails decoding.
        val decodedData = PostpaidLimitsResponse.serializer().deserialize(decoder)
        return PostpaidLimits(
            limit = decodedData.data.limit,
            limitLabel = decodedData.data.limitLabel,
            limitUsed = decodedData.data.limitUsed,
            limitUsedLabel = decodedData.data.limitUsedLabel
        )
    }

    // Serialization is not supported; limits are only read from responses.
    override fun serialize(encoder: Encoder, value: PostpaidLimits): Nothing {
        throw UnsupportedOperationException()
    }
}
