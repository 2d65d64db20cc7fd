/*
 * Decodes a payment transaction status response into a TransactionStatus for reading only. The
 * top-level status string goes through statusFromKey, the message supplies the title and
 * description, and the context supplies the basket type and provider details. Encoding is not
 * supported.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.Provider
import com.syletia.olx.monetization.domain.model.ProviderData
import com.syletia.olx.monetization.domain.model.ProviderStatus
import com.syletia.olx.monetization.domain.model.Status
import com.syletia.olx.monetization.domain.model.TransactionStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TransactionStatusSerializer : KSerializer<TransactionStatus> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("TransactionStatus", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TransactionStatus {
        val response = TransactionStatusResponse.serializer().deserialize(decoder)

        // An unknown status key throws, so the whole response fails to decode.
        val status = Status.statusFromKey(response.status)
        val reason = response.message.title
        val recommendation = response.message.description
        val basket = response.context.basketType
        // A missing or unlisted provider code gives Provider.UNKNOWN.
        val provider = Provider.providerFromKey(response.context.providerCode)
        // providerData may be null; then every field derived from it below is null, yet a
        // ProviderData object is still built with the provider.
        val data = response.context.providerData
        val amount = data?.amount
        // phoneNumber holds data.code and is passed on as code; qrCode and redirectUrl below
        // likewise carry reference and entity.
        val phoneNumber = data?.code
        // The entity is turned into a String by toString, and the safe call keeps a missing entity
        // as null instead of "null".
        val redirectUrl = data?.entity?.toString()
        val qrCode = data?.reference
        val expiry = data?.payLimit
        // The status is null when providerData or its status is missing, and GENERAL_ERROR for any
        // unlisted key.
        val providerStatus = ProviderStatus.providerStatusFromKey(data?.status)
        val body = data?.body
        val title = data?.title

        // The message's title and description become title and description. The provider's own
        // title and body go into ProviderData.
        return TransactionStatus(
            status = status,
            title = reason,
            description = recommendation,
            basketType = basket,
            providerData = ProviderData(
                provider = provider,
                code = phoneNumber,
                amount = amount,
                entity = redirectUrl,
                reference = qrCode,
                payLimit = expiry,
                status = providerStatus,
                title = title,
                body = body
            )
        )
    }

    override fun serialize(encoder: Encoder, value: TransactionStatus) {
        // Any attempt to encode a TransactionStatus throws.
        throw UnsupportedOperationException()
    }
}
