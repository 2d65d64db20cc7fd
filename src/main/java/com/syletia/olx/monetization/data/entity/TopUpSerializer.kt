/*
 * Decodes the top-up options response into a TopUpAccountList for reading only. Each account
 * response becomes one TopUpAccount, taking prices as already formatted strings. Encoding is not
 * supported.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.TopUpAccount
import com.syletia.olx.monetization.domain.model.TopUpAccountList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TopUpSerializer : KSerializer<TopUpAccountList> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Topup", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TopUpAccountList {
        // Only data.list is used; anything else in the response is ignored.
        val topupAccounts = TopUpResponse.serializer().deserialize(decoder).data.list
        // Accounts keep the response order, and their count matches the list's size.
        return TopUpAccountList(topupAccounts.map { topUpAccountResponse ->
            TopUpAccount(
                id = topUpAccountResponse.id,
                label = topUpAccountResponse.label,
                price = topUpAccountResponse.pricing.regular.formatted,
                discountPrice = topUpAccountResponse.pricing.discounted?.formatted,
                discountPercent = topUpAccountResponse.pricing.discounted?.discountPercentage,
                preselected = topUpAccountResponse.preselected,
                bonus = topUpAccountResponse.bonus?.value?.raw
            )
        })
    }

    override fun serialize(encoder: Encoder, value: TopUpAccountList) {
        throw UnsupportedOperationException()
    }
}
