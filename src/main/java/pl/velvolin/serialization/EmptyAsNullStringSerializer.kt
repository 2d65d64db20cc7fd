/*
 * Reads nullable strings through the built-in nullable string serializer and turns an empty string
 * into null. Writing goes through the same serializer unchanged.
 */
package pl.velvolin.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class EmptyAsNullStringSerializer : KSerializer<String?> {

    private val stringSerializer = String.serializer().nullable

    override val descriptor = PrimitiveSerialDescriptor("EmptyAsNull", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String? {
        // Both an explicit null and "" come back as null, so callers never receive an empty
        // string.
        return stringSerializer.deserialize(decoder)
                ?.takeUnless { it.isEmpty() }
    }

    override fun serialize(encoder: Encoder, value: String?) {
        // An empty string is written as-is rather than as null, so the write does not mirror the
        // read.
        stringSerializer.serialize(encoder, value)
    }

}
