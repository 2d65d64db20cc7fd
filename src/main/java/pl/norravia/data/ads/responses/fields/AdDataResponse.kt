/*
 * Describes one ad's JSON for kotlinx.serialization. The nested classes mirror the nested objects,
 * and every field's default lets the decoder accept bodies that leave it out. @SerialName maps the
 * server's keys onto other Kotlin names, e.g. "key_params" becomes tags, "offer_type" becomes
 * scopeType and "external_url" becomes externalId. Unlike the other nested parts, location is
 * non-null with an empty AdLocation default, so readers reach city, district or region without
 * first checking location for null.
 */
package pl.norravia.data.ads.responses.fields

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An ad as the REST API sends it. Times stay ISO 8601 strings; absent parts decode to null or to
 * their defaults.
 */
@Serializable
data class AdDataResponse(
    val id: String = "",
    val url: String = "",
    val title: String = "",
    val description: String? = null,
    @SerialName("created_time") val createdAt: String? = null,
    @SerialName("last_refresh_time") val lastRefreshAt: String? = null,
    @SerialName("valid_to_time") val validTo: String? = null,
    val status: String? = null,
    @SerialName("offer_type") val scopeType: String? = null,
    @SerialName("business") val isBusiness: Boolean = false,
    val category: Category? = null,
    val params: List<AdParamResponse> = emptyList(),
    @SerialName("key_params") val tags: List<String>? = null,
    val user: User? = null,
    val contact: AdContact? = null,
    @SerialName("map") val mapLocation: MapLocation? = null,
    val location: AdLocation = AdLocation(),
    val photos: List<AdPhoto>? = null,
    val promotion: AdPromotion? = null,
    val partner: Partner? = null,
    @SerialName("external_url") val externalId: String? = null,
    val delivery: Delivery? = null,
    val shop: Shop? = null
) {
    /**
     * Ids here are strings, unlike IdNamePair, whose id is an Int.
     */
    @Serializable
    data class Category(
        val id: String? = null,
        val type: String? = null
    )

    /**
     * Each flag defaults to false, so a user object without e.g. "verified" or "pro" decodes as
     * false rather than failing.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val name: String? = null,
        val email: String? = null,
        val phone: String? = null,
        @SerialName("photo") val avatarUrl: String? = null,
        @SerialName("social_network_account_type") val socialAccountType: String? = null,
        @SerialName("business") val isBusiness: Boolean = false,
        @SerialName("verified") val isVerified: Boolean = false,
        @SerialName("is_online") val isOnline: Boolean = false,
        @SerialName("pro") val isPro: Boolean = false,
        @SerialName("store") val isStore: Boolean = false,
        @SerialName("other_ads_enabled") val isOtherAdsEnabled: Boolean = false,
        val logo: String? = null,
        @SerialName("company_name") val companyName: String? = null,
        @SerialName("about") val companyAbout: String? = null,
        @SerialName("b2c_business_page") val businessPage: Boolean = false
    )

    /**
     * Absent keys decode to false, so a missing contact object and one with all flags off read the
     * same once defaulted.
     */
    @Serializable
    data class AdContact(
        val chat: Boolean = false,
        val phone: Boolean = false,
        val email: Boolean = false,
        val courier: Boolean = false
    )

    /**
     * Coordinates and radius are Float, which keeps only about seven significant digits. A missing
     * "show_detailed" gives isVisible false.
     */
    @Serializable
    data class MapLocation(
        val zoom: Int? = null,
        @SerialName("lat") val latitude: Float? = null,
        @SerialName("lon") val longitude: Float? = null,
        val radius: Float? = null,
        @SerialName("show_detailed") val isVisible: Boolean = false
    )

    /**
     * Any of the three levels may be null on its own.
     */
    @Serializable
    data class AdLocation(
        val city: IdNamePair? = null,
        val district: IdNamePair? = null,
        val region: IdNamePair? = null
    )

    /**
     * A missing id decodes to 0, so 0 cannot be told apart from an absent id.
     */
    @Serializable
    data class IdNamePair(
        val id: Int = 0,
        val name: String? = null
    )

    /**
     * The url is read from the "link" key. Width and height stay null when absent rather than
     * becoming 0.
     */
    @Serializable
    data class AdPhoto(
        @SerialName("link") val url: String? = null,
        val width: Int? = null,
        val height: Int? = null
    )

    /**
     * [options] lists the features bought for the ad.
     */
    @Serializable
    data class AdPromotion(
        val type: String? = null,
        val options: List<String>? = null,
        @SerialName("expiry_date") val expiry: String? = null,
        @SerialName("top_ad") val isTopAd: Boolean = false,
        @SerialName("b2c_ad_page") val isBusinessAdPage: Boolean = false
    )

    @Serializable
    data class Partner(
        val name: String? = null
    )

    /**
     * Only the "rock" key under delivery has a field. A body with other keys there decodes only if
     * the Json instance ignores unknown keys.
     */
    @Serializable
    data class Delivery(
        val rock: Rock? = null
    ) {
        // available defaults to false when the key is missing.
        @Serializable
        data class Rock(
            val description: String? = null,
            val available: Boolean = false,
            val mode: String? = null
        )
    }

    @Serializable
    data class Shop(
        val name: String? = null
    )
}
