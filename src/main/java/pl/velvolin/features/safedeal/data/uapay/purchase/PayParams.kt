/*
 * Identifiers sent as the params part of a pay request; paymentType and commissionGroup are
 * optional.
 */
package pl.velvolin.features.safedeal.data.uapay.purchase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * commissionGroup is serialized under the key group.
 */
@Serializable
data class PayParams(
    val id: String,
    val externalId: String,
    val sessionId: String,
    val clientId: String,
    val paymentType: String? = null,
    @SerialName("group") val commissionGroup: String? = null,
)
