/*
 * Holds top-up accounts; TopUpSerializer, not a generated serializer, handles its
 * (de)serialization.
 */
package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.entity.TopUpSerializer
import kotlinx.serialization.Serializable

@Serializable(with = TopUpSerializer::class)
data class TopUpAccountList(
    val items: List<TopUpAccount>
)
