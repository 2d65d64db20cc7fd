/*
 * Reads an integer percentage and returns it as display text for a discount; encoding is not
 * supported.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PercentageSerializer : KSerializer<String> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Percentage", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        val perc = decoder.decodeInt()
        // The integer is prefixed with the Unicode minus sign U+2212, not a hyphen, so 20 becomes
        // "−20%" and -5 becomes "−-5%".
        return "\u2212$perc%"
    }

    override fun serialize(encoder: Encoder, value: String) {
        throw UnsupportedOperationException()
    }
}
