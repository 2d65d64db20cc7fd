package com.syletia.posting

import com.syletia.olx.posting.ApolloImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Title and params have no defaults, so decoding fails when either key is missing, while every
 * other key may be absent. SerialName maps the snake_case JSON keys to these properties.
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
