/*
 * Converts money amounts between a whole number of hundredths on the wire and a BigDecimal in
 * code, so the decimal point moves two places in each direction.
 */
package com.syletia.olx.monetization.data.entity

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

internal object BigDecimalSerializer : KSerializer<BigDecimal> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.math.BigDecimal", PrimitiveKind.INT)


    override fun deserialize(decoder: Decoder): BigDecimal {
        val integers = decoder.decodeInt()
        // Reading 1999 gives 19.99, and reading 0 gives 0.00.
        return BigDecimal(integers).movePointLeft(2)
    }

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        // Writing 19.99 sends 1999, while 19.995 becomes 1999.5 and is cut to 1999 by toInt.
        encoder.encodeInt(value.movePointRight(2).toInt())
    }
}
