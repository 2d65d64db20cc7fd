/*
 * Describes the JSON shape of a shop profile for kotlinx.serialization: a top-level "data" object
 * wrapping the shop's name, owner, logo, banner, contact, address, details and content sections.
 * Each property maps to its wire key through SerialName, so Kotlin names can differ from JSON
 * keys. No property has a default, so a missing key fails decoding; domain is the only one that
 * accepts null.
 */
package com.syletia.olx.shops.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ShopProfileResponse(
    @SerialName("data")
    val data: ShopProfileModelResponse
) {
    @Serializable
    data class ShopProfileModelResponse(
        @SerialName("name")
        val name: String,
        @SerialName("owner_id")
        val ownerId: Int,
        @SerialName("domain")
        val domain: String?,
        @SerialName("logo")
        val logo: String,
        @SerialName("banner")
        val banner: Banner,
        @SerialName("contact")
        val contact: Contact,
        @SerialName("address")
        val address: Address,
        @SerialName("details")
        val details: Details,
        @SerialName("content")
        val content: List<ContentItem>
    ) {
        /**
         * data stays a raw JsonElement, so each item's payload is not bound to a fixed class here
         * and can differ per item.
         */
        @Serializable
        data class ContentItem(
            @SerialName("header")
            val header: String,
            @SerialName("type")
            val type: String,
            @SerialName("data")
            val data: JsonElement
        )

        @Serializable
        data class Banner(
            @SerialName("mobile")
            val mobile: String
        )

        /**
         * url reads the external_page_url key; phones must be a JSON array of strings, and an
         * empty array gives an empty list.
         */
        @Serializable
        data class Contact(
            @SerialName("external_page_url")
            val url: String,
            @SerialName("phones")
            val phones: List<String>
        )

        /**
         * number and postalCode are kept as strings, not integers; the postalCode key is
         * camelCase, unlike the snake_case keys elsewhere.
         */
        @Serializable
        data class Address(
            @SerialName("street")
            val street: String,
            @SerialName("number")
            val number: String,
            @SerialName("postalCode")
            val postalCode: String,
            @SerialName("city")
            val city: String
        )

        /**
         * created and lastSeen stay plain strings; no date parsing happens here.
         */
        @Serializable
        data class Details(
            @SerialName("is_online")
            val isOnline: Boolean,
            @SerialName("created")
            val created: String,
            @SerialName("last_seen")
            val lastSeen: String,
            @SerialName("user_ads_url")
            val userAdsUrl: String,
            @SerialName("business_type")
            val businessType: String
        )
    }
}
