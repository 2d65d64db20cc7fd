/*
 * Models an offer posting payload for kotlinx.serialization: a Data block with the offer's fields,
 * a Metadata block of raw readonly JSON, and links reused from AdsPostResponse. Every property has
 * a default, so keys absent from the JSON decode to defaults instead of failing.
 */
package com.syletia.olx.posting

import com.syletia.posting.AdsPostResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
class OfferPosting(
    val data: Data? = null,
    val metadata: Metadata? = null,
    val links: AdsPostResponse.Links? = null,
) {
    @Serializable
    class Metadata(
        val readonly: JsonObject? = null,
    )

    /**
     * Unlike the nullable fields, id, status, title and description are non-null, so missing keys
     * become 0 or empty text. Parameters stay an untyped JsonObject.
     */
    @Serializable
    data class Data(
        val id: Long = 0,
        val status: String = "",
        @SerialName("category_id") val categoryId: Int? = null,
        @SerialName("offer_seek") val offerSeek: String? = null,
        @SerialName("private_business") val privateBusiness: String? = null,
        val title: String = "",
        val description: String = "",
        val person: String? = null,
        val phone: String? = null,
        val safedeal: Safedeal? = null,
        val courier: Boolean? = null,
        @SerialName("region_id") val regionId: Int? = null,
        @SerialName("city_id") val cityId: Int? = null,
        @SerialName("city_label") val cityLabel: String? = null,
        @SerialName("district_id") val districtId: Int? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val parameters: JsonObject? = null,
        val images: List<ApolloImage>? = null,
    )

    /**
     * Weight and weight_grams are read as separate keys; nothing here converts one to the other.
     */
    @Serializable
    class Safedeal(
        val weight: Int? = null,
        @SerialName("weight_grams") val weightGrams: Int? = null,
        val status: String? = null,
        @SerialName("safedeal_blocked") val safedealBlocked: Boolean? = null,
    )
}
