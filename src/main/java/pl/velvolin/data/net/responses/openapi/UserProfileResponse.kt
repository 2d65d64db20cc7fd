package pl.velvolin.data.net.responses.openapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * data has no default, so a body without a "data" key fails to decode instead of producing an
 * empty profile.
 */
@Serializable
class UserProfileResponse(val data: Data) {
    /**
     * A default applies only when the key is absent. An explicit JSON null still decodes to null,
     * so callers must handle both "" and null. The Kotlin names differ from the wire keys:
     * profileUrl is read from "user_ads_url".
     */
    @Serializable
    class Data(
        val id: String? = "",
        val name: String? = "",
        @SerialName("show_photo") val showPhoto: Boolean? = false,
        val type: String? = null,
        val email: String? = null,
        val phone: String? = null,
        @SerialName("user_photo") val userPhoto: String? = null,
        @SerialName("social_network_account_type") val socialNetworkAccountType: String? = null,
        @SerialName("is_business") val isBusiness: Boolean? = false,
        @SerialName("business_type") val businessType: String? = "",
        val position: MapPosition? = null,
        @SerialName("is_online") val isOnline: Boolean? = false,
        val created: String? = null,
        @SerialName("last_seen") val lastSeen: String? = null,
        @SerialName("user_ads_url") val profileUrl: String? = "",
        @SerialName("message_response_time") val messageResponseTime: MessageResponseTime? = null,
        @SerialName("business_data") val businessData: BusinessData? = null,
        val language: String? = null
    )

    /**
     * Both coordinates are decoded as strings.
     */
    @Serializable
    class MapPosition(
        @SerialName("map_lat") val latitude: String? = null,
        @SerialName("map_lon") val longitude: String? = null
    )

    @Serializable
    class MessageResponseTime(
        val time: String? = "",
        val text: String? = ""
    )

    @Serializable
    class BusinessData(
        @SerialName("company_name") val companyName: String? = "",
        val description: String? = "",
        @SerialName("address_street") val addressStreet: String? = "",
        @SerialName("address_number") val addressNumber: String? = "",
        @SerialName("address_postcode") val addressPostcode: String? = "",
        @SerialName("address_city") val addressCity: String? = "",
        val phone1: String? = "",
        val phone2: String? = "",
        val phone3: String? = "",
        @SerialName("external_www") val externalWWW: String? = "",
        val logo: String? = "",
        @SerialName("banner_mobile") val bannerMobile: String? = "",
        @SerialName("b2c_business_page") val businessPage: Boolean? = false
    )
}
