/*
 * Holds a reduced view of an ad that is decoded from the API's JSON shape. AdSerializer reads the
 * full AdDataApiModel, then copies id, title, category, params, status and user into an Ad. It
 * also turns each photo link into a 200×200 URL. Price text, activity and job checks are derived
 * from those kept fields. Equality, hashing and toString cover exactly the seven constructor
 * properties.
 */
package com.syletia.chat.network.models.ad

import android.content.Context
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

@Serializable(with = Ad.AdSerializer::class)
class Ad(
    val id: String,
    val title: String? = null,
    val category: AdDataApiModel.Category? = null,
    val params: List<AdDataApiModel.AdParam> = arrayListOf(),
    val user: AdDataApiModel.User? = null,
    val status: String? = null,
    val photoUrls: List<String>? = null
) {
    /**
     * Looks first for a param whose lazily resolved valueParam is a PriceValueParam and formats
     * its label with the context. If there is no price param, or its formatted label is null, it
     * falls back to the first SalaryValueParam's label, or "" when that label is null. With
     * neither kind present the result is null.
     */
    fun displayPrice(context: Context): String? {
        return params.firstOrNull { it.valueParam is PriceValueParam }?.valueParam?.getFormattedLabel(context) ?: params.firstOrNull { it.valueParam is SalaryValueParam }?.labelOrEmpty
    }

    val isActive: Boolean
        get() {
            // Statuses are matched as exact strings, so a null status or any other value,
            // including different casing, counts as inactive.
            return status == "active" || status == "outdated"
        }

    val isJob: Boolean
        get() = category?.isJob ?: false

    class AdSerializer : KSerializer<Ad> {
        /**
         * Reusing the API model's descriptor makes the decoder expect the API JSON layout, not the
         * Ad property list.
         */
        override val descriptor: SerialDescriptor = AdDataApiModel.serializer().descriptor

        override fun deserialize(decoder: Decoder): Ad {
            // Decoding fails here when fields without defaults in AdDataApiModel, such as id or
            // title, are absent.
            val apiDataModel = AdDataApiModel.serializer().deserialize(decoder)
            return Ad(
                id = apiDataModel.id,
                title = apiDataModel.title,
                category = AdDataApiModel.Category(apiDataModel.category?.id, apiDataModel.category?.type),
                params = apiDataModel.params,
                status = apiDataModel.status,
                user = apiDataModel.user,
                photoUrls = apiDataModel.photos?.map {
                    // Fills the size placeholders in each photo link, for example
                    // "img/{width}x{height}.jpg" becomes "img/200x200.jpg". The width and height
                    // fields of each photo are ignored.
                    it.link.replace("{width}", "200").replace("{height}", "200")
                }
            )
        }

        override fun serialize(encoder: Encoder, value: Ad) {
            // Ad can only be decoded. Any attempt to encode it with this serializer throws.
            throw UnsupportedOperationException()
        }
    }

    /**
     * Ad representation from the API
     */
    @Serializable
    data class AdDataApiModel(
        val id: String,
        val url: String? = null,
        val title: String,
        @SerialName("last_refresh_time")
        val lastRefreshTime: String? = null,
        @SerialName("created_time")
        val createdTime: String? = null,
        val description: String? = null,
        @SerialName("promotion")
        val adPromotion: AdPromotion? = null,
        val category: Category? = null,
        val delivery: Delivery? = null,
        val params: List<AdParam> = arrayListOf(),
        @SerialName("key_params")
        val keyParams: List<String> = arrayListOf(),
        @SerialName("business")
        val isBusiness: Boolean = false,
        val user: User? = null,
        val status: String? = null,
        @SerialName("contact")
        val contact: AdContact? = null,
        @SerialName("map")
        val map: MapLocation? = null,
        @SerialName("location")
        val location: AdLocation = AdLocation(),
        @SerialName("photos")
        val photos: List<AdPhoto>? = null,
        @SerialName("partner")
        val partner: Partner? = null,
        @SerialName("external_url")
        val externalUrl: String? = null,
        @SerialName("offer_type")
        val offerType: String? = null
    ) {

        @Serializable
        data class AdPromotion(
            @SerialName("top_ad")
            val isTopAd: Boolean,
            val options: List<String>?,
            @SerialName("b2c_ad_page")
            val isBusinessAdPage: Boolean,
            val highlighted: Boolean,
            val urgent: Boolean,
        )

        @Serializable
        data class Category(
            val id: String?,
            val type: String?
        ) {
            /**
             * The comparison is written literal-first, so a null type simply gives false.
             */
            val isJob: Boolean
                get() = "job" == type
        }

        @Serializable
        data class Delivery(
            @SerialName("rock")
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
        data class AdContact(
            @SerialName("phone")
            val isPhone: Boolean = false,
            @SerialName("chat")
            val isChat: Boolean = false,
            @SerialName("courier")
            val isCourier: Boolean = false,
            val name: String? = null,
            val negotiation: Boolean,
        )

        /**
         * When the map object omits fields, zoom defaults to 13 and the coordinates and radius
         * default to 0.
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
        data class AdLocation(
            val city: IdNamePair? = null,
            val district: IdNamePair? = null,
            val region: IdNamePair? = null
        )

        @Serializable
        data class IdNamePair(
            val id: Int = 0,
            val name: String? = null,
            @SerialName("normalized_name")
            val normalizedName: String? = null
        )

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
            @SerialName("is_online")
            val isOnline: Boolean = false,
            @SerialName("last_seen")
            val lastSeen: String? = null
        )

        @Serializable
        data class AdPhoto(
            val width: Int?,
            val height: Int?,
            val link: String
        )

        @Serializable
        class AdParam(
            val key: String,
            val type: String,
            val name: String?,
            val value: JsonObject,
        ) {
            // Resolved on first access and cached for this instance, so value is parsed at most
            // once per param.
            val valueParam: ValueParam by lazy {
                resolveValueParam()
            }

            // Falls back to an empty string when the resolved value has no label.
            val labelOrEmpty: String
                get() = valueParam.label ?: ""

            // Chooses the value wrapper from the type string. Any unrecognised type, including new
            // server types, becomes a SimpleValueParam.
            private fun resolveValueParam(): ValueParam =
                when (type) {
                    "checkboxes" -> ListValueParam(value = value)
                    "price" -> PriceValueParam(value = value)
                    "salary" -> SalaryValueParam(value = value)
                    else -> SimpleValueParam(value = value)
                }
        }

        @Serializable
        data class Partner(
            val code: String?
        )
    }

    /**
     * Compares the same seven fields that hashCode mixes. The params lists are compared element by
     * element using AdParam's identity equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ad) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (category != other.category) return false
        if (params != other.params) return false
        if (user != other.user) return false
        if (status != other.status) return false
        if (photoUrls != other.photoUrls) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual 31 multiplier, and null fields contribute 0. This
        // keeps the hash consistent with equals.
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + params.hashCode()
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (photoUrls?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists the same seven fields used by equals. The params elements are printed with
        // AdParam's default object string.
        return "Ad(id=$id, title=$title, category=$category, params=$params, user=$user, status=$status, photoUrls=$photoUrls)"
    }
}
