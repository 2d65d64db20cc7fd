/*
 * Encodes a Transaction.PaymentMethod as its constant name and decodes the name back. Any
 * unrecognized string becomes UNKNOWN instead of throwing.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class PaymentMethodSerializer : KSerializer<Transaction.PaymentMethod> {
    private val valueToName = Transaction.PaymentMethod.values().associateWith(Transaction.PaymentMethod::name)
    /**
     * Matching is exact and case-sensitive, so a differently cased name falls through to UNKNOWN.
     */
    private val nameToValue = Transaction.PaymentMethod.values().associateBy(Transaction.PaymentMethod::name)

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Transaction.PaymentMethod", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Transaction.PaymentMethod) {
        // getValue cannot miss here, because the map was built from every constant.
        encoder.encodeString(valueToName.getValue(value))
    }

    override fun deserialize(decoder: Decoder): Transaction.PaymentMethod {
        return nameToValue[decoder.decodeString()] ?: Transaction.PaymentMethod.UNKNOWN
    }
}
