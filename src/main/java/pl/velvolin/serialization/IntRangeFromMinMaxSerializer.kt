/*
 * Reads an IntRange from an object with min and max fields, using a private serializable holder
 * class. Writing is not supported.
 */
package pl.velvolin.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class IntRangeFromMinMaxSerializer : KSerializer<IntRange> {
    override val descriptor = MinMax.serializer().descriptor

    @Serializable
    private class MinMax(val min: Int, val max: Int)

    override fun deserialize(decoder: Decoder): IntRange =
        MinMax.serializer().deserialize(decoder).run { IntRange(min, max) }

    // Read-only: ranges are never written back
    override fun serialize(encoder: Encoder, value: IntRange) {
        throw UnsupportedOperationException()
    }
}
