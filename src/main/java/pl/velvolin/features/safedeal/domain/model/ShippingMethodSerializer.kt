/*
 * Converts a Transaction.ShippingMethod to and from a plain string holding its constant name.
 * Decoding never fails on an unmatched value, which becomes UNKNOWN.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ShippingMethodSerializer : KSerializer<Transaction.ShippingMethod> {
    private val valueToName = Transaction.ShippingMethod.values().associateWith(Transaction.ShippingMethod::name)
    private val nameToValue = Transaction.ShippingMethod.values().associateBy(Transaction.ShippingMethod::name)

    /**
     * Declared as a primitive STRING, so formats emit a bare string rather than a nested object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Transaction.ShippingMethod", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Transaction.ShippingMethod) {
        encoder.encodeString(valueToName.getValue(value))
    }

    override fun deserialize(decoder: Decoder): Transaction.ShippingMethod {
        // Only an exact, case-sensitive name match returns its constant; any other text yields
        // UNKNOWN.
        return nameToValue[decoder.decodeString()] ?: Transaction.ShippingMethod.UNKNOWN
    }
}
