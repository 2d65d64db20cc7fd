/*
 * Declares the kotlinx.serialization model that an ad's JSON object decodes into. Ad is the root,
 * and nested types cover promotion, category, parameters, location, contact, map, user, delivery
 * and shop. SerialName maps the snake_case JSON keys onto the Kotlin property names. Defaults let
 * most keys be absent, and each nested object is decoded by its own generated serializer only when
 * its key is present.
 */
package com.syletia.posting

import com.syletia.olx.posting.ApolloImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Only title and params have no default, so decoding fails when either key is missing. Each
 * instance gets its own new empty keyParams list when that key is absent.
 */
@Serializable
data class Ad(
    var id: String = "",
    var url: String = "",
    var title: String,
    @SerialName("last_refresh_time")
    var lastRefreshTime: String? = null,
    @SerialName("created_time")
    var createdTime: String? = null,
    var description: String? = null,
    @SerialName("promotion")
    var adPromotion: AdPromotion? = null,
    var category: Category? = null,
    var params: ArrayList<AdParam>,
    @SerialName("key_params")
    var keyParams: ArrayList<String> = arrayListOf(),
    @SerialName("business")
    var isBusiness: Boolean = false,
    var user: User? = null,
    var status: String? = null,
    var contact: AdContact? = null,
    var map: MapLocation? = null,
    var location: AdLocation? = null,
    var photos: ArrayList<ApolloImage>? = null,
    var partner: Partner? = null,
    @SerialName("external_url")
    var externalUrl: String? = null,
    @SerialName("offer_type")
    val offerType: String? = null,
    val delivery: Delivery? = null,
    val shop: Shop? = null
)

@Serializable
data class AdPromotion(
    @SerialName("top_ad")
    val isTopAd: Boolean? = null,
    val options: List<String>? = null,
    @SerialName("b2c_ad_page")
    val isBusinessAdPage: Boolean? = null
)

@Serializable
data class Category(
    val id: String? = null,
    val type: String? = null
)

/**
 * AdParam is a plain class, not a data class, so two params with equal fields are not equal and
 * have no generated toString. Its value is kept as a raw JsonObject, so a param whose value is not
 * a JSON object fails decoding.
 */
@Serializable
class AdParam(
    val key: String,
    val name: String? = null,
    val type: String,
    val value: JsonObject
)

/**
 * A missing id decodes as 0, which cannot be told apart from a real id of 0.
 */
@Serializable
data class IdNamePair(
    val id: Int = 0,
    val name: String? = null
)

@Serializable
data class AdLocation(
    val city: IdNamePair? = null,
    val district: IdNamePair? = null,
    val region: IdNamePair? = null
)

@Serializable
data class AdContact(
    @SerialName("phone")
    val isPhone: Boolean = false,
    @SerialName("chat")
    val isChat: Boolean = false,
    @SerialName("courier")
    val isCourier: Boolean = false
)

/**
 * Absent keys decode as zoom 13, coordinates 0 and radius 0.
 */
@Serializable
data class MapLocation(
    val zoom: Int = 13,
    val lat: Float = 0f,
    val lon: Float = 0f,
    val radius: Float = 0f,
    @SerialName("show_detailed")
    val isShowDetailed: Boolean = false
)

@Serializable
data class Partner(
    val code: String? = null
)

@Serializable
data class Delivery(
    val rock: Rock? = null
) {
    @Serializable
    data class Rock(
        @SerialName("offer_id")
        val offerId: String? = null,
        val active: Boolean? = null
    )
}

@Serializable
data class Shop(
    val id: String? = null
)

/**
 * The user as the ad and the posting form read it: the public profile fields, and for the
 * logged-in user also the account status, contact details and default location.
 */
@Serializable
data class User(
    val id: String = "",
    @SerialName("other_ads_enabled")
    val isOtherAdsEnabled: Boolean = false,
    val name: String? = null,
    val logo: String? = null,
    @SerialName("social_network_account_type")
    val socialNetworkAccountType: String? = null,
    val photo: String? = "",
    @SerialName("banner_mobile")
    val bannerMobile: String? = "",
    @SerialName("company_name")
    val companyName: String? = "",
    @SerialName("about")
    val companyAbout: String? = "",
    @SerialName("b2c_business_page")
    val businessPage: Boolean = false,
    val status: String? = null,
    val email: String? = null,
    val person: String? = null,
    val phone: String? = null,
    val location: Location? = null
) {
    /**
     * Unlike AdLocation, which uses IdNamePair for every level, the user's location holds a City
     * that also carries radius and zoom.
     */
    @Serializable
    data class Location(
        val city: City? = null,
        val region: IdNamePair? = null,
        val district: IdNamePair? = null
    )

    @Serializable
    data class City(
        val id: Int = 0,
        val name: String? = null,
        val radius: Double? = null,
        val zoom: Int? = null
    )
}
