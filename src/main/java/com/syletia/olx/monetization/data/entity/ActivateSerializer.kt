/*
 * Decodes an activation response into an ActivateStatus. The wire body is first read as an
 * ActivateResponse, and parse turns its code string into an ActivateCode. That code picks the
 * result: a success code gives Activated, a payment-required code gives PaymentRequired built from
 * the payment data, and every other known code gives Empty. Encoding throws.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.ActivateCode
import com.syletia.olx.monetization.domain.model.ActivateStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ActivateSerializer : KSerializer<ActivateStatus> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Activate", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ActivateStatus {
        val response = ActivateResponse.serializer().deserialize(decoder)
        val data = response.data
        // An unrecognised code string makes parse throw IllegalStateException, so the whole decode
        // fails instead of returning Empty.
        val code = ActivateCode.parse(data.code)

        // ERROR_VALIDATION, ERROR_EDIT_REQUIRED and ERROR_UNKNOWN all fall to the else branch, so
        // callers cannot tell them apart in the returned Empty.
        return when (code) {
            ActivateCode.SUCCESS_FROM_PACKAGE,
            ActivateCode.SUCCESS_FROM_FREE_CATEGORY,
            ActivateCode.SUCCESS_FROM_FREE_LIMIT,
            ActivateCode.SUCCESS_FROM_FREE_PACKAGE_THRESHOLD -> {
                ActivateStatus.Activated(
                    code = code,
                    duration = data.duration
                )
            }
            // A payment-required response without payment data throws IllegalStateException.
            // The description is the top-level one; the rest comes from the payment data.
            ActivateCode.ERROR_PAYMENT_REQUIRED -> with(checkNotNull(data.paymentData)) {
                ActivateStatus.PaymentRequired(
                    description = data.description,
                    adTitle = adTitle,
                    categoryId = categoryRootId,
                    packetId = packetId,
                    megaPacketId = megaPacketId,
                    zoneId = zoneId
                )
            }
            else -> ActivateStatus.Empty
        }
    }

    // Only decoding is supported
    override fun serialize(encoder: Encoder, value: ActivateStatus): Nothing {
        throw UnsupportedOperationException()
    }
}
