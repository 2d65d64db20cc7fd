/*
 * Stores money amounts as whole cents in an int. Writing multiplies by 100, and reading divides by
 * 100 back to two decimal places.
 */
package pl.velvolin.serialization

import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class BigDecimalCentsSerializer : KSerializer<BigDecimal> {
    private companion object {
        @Deprecated("")
        private val centFactor = BigDecimal.valueOf(100)
    }

    override val descriptor = Int.serializer().descriptor

    override fun deserialize(decoder: Decoder): BigDecimal {
        // Dividing an int by 100 at scale 2 is always exact, so 1234 becomes 12.34.
        return BigDecimal.valueOf(decoder.decodeInt().toLong()).divide(centFactor, 2, RoundingMode.HALF_EVEN)
    }

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        // intValueExact throws ArithmeticException for fractions of a cent or for results beyond
        // the int range: 12.34 writes 1234, but 12.345 fails.
        encoder.encodeInt(value.multiply(centFactor).intValueExact())
    }

}
