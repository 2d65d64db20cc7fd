/*
 * Holds an ad's status as decoded by kotlinx.serialization, mapping the payload's snake_case keys
 * onto camelCase properties.
 */
package pl.velvolin.data.openapi.safedeal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a missing key decodes to null instead of failing. The visible
 * field stays a String, and weight is in grams.
 */
@Serializable
class SafeDealAdStatusResponse (
    val id: String? = null,
    @SerialName("ad_id") val adId: String? = null,
    @SerialName("external_uuid") val externalUuid: String? = null,
    @SerialName("user_id") val userId: String? = null,
    val status: String? = null,
    val visible: String? = null,
    @SerialName("internal_uuid") val internalUuid: String? = null,
    @SerialName("safedeal_available") val isSafedealAvailable: Boolean? = null,
    @SerialName("safedeal_blocked") val isAdBlocked: Boolean? = null,
    @SerialName("safedeal_user_blocked") val isUserBlocked: Boolean? = null,
    @SerialName("weight_grams") val weight: Int? = null
)
