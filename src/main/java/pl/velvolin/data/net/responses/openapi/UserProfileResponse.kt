/*
 * Converts user profile JSON from the API to and from the UserProfile domain model.
 * UserProfileSerializer decodes the {"data": {...}} wrapper with the generated UserProfileResponse
 * serializer, then maps Data to UserProfile through the mapToModel extensions. Encoding goes the
 * other way through toResponseData. Response fields are nullable with defaults, so absent keys
 * decode without error, and mapToModel replaces most nulls with empty strings, false or 0.0.
 */
package pl.velvolin.data.net.responses.openapi

import pl.norravia.android.util.DateUtils2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pl.velvolin.data.MapPositionResponse
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.net.responses.MessageResponseTimeModel
import pl.velvolin.data.openapi.BusinessData
import pl.velvolin.data.openapi.UserProfile

/**
 * Matches the top-level JSON object; only its data key is read or written.
 */
@Serializable
class UserProfileResponse(val data: Data) {
    /**
     * A missing key takes the listed default, while an explicit JSON null stays null; mapToModel
     * treats both alike wherever it applies orEmpty or ?: false.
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

/**
 * Reads a UserProfile from the API's {"data": {...}} answer; writes it back in the same shape.
 */
object UserProfileSerializer : KSerializer<UserProfile> {
    /**
     * Reusing the wrapper's descriptor makes the declared shape the {"data": {...}} object rather
     * than UserProfile's own fields.
     */
    override val descriptor: SerialDescriptor = UserProfileResponse.serializer().descriptor

    override fun deserialize(decoder: Decoder): UserProfile =
        UserProfileResponse.serializer().deserialize(decoder).data.mapToModel()

    override fun serialize(encoder: Encoder, value: UserProfile) {
        // Wraps the converted data so the output has the same shape that deserialize reads.
        UserProfileResponse.serializer().serialize(encoder, UserProfileResponse(value.toResponseData()))
    }
}

/**
 * Reverses Data.mapToModel, except that only the text of messageResponseTime is carried, so time
 * is written as its default empty string; dates are reformatted by iso8601.
 */
private fun UserProfile.toResponseData() = UserProfileResponse.Data(
    id = id,
    name = name,
    showPhoto = showPhoto,
    type = type,
    email = email,
    phone = phone,
    userPhoto = userPhotoUrl,
    socialNetworkAccountType = socialNetworkAccountType?.value,
    isBusiness = isBusiness,
    businessType = businessType,
    position = position?.let {
        // Doubles are written with toString, so 52.23 becomes "52.23", which
        // MapPosition.mapToModel parses back.
        UserProfileResponse.MapPosition(it.latitude.toString(), it.longitude.toString())
    },
    isOnline = isOnline,
    created = created?.let { iso8601(it) },
    lastSeen = lastSeen?.let { iso8601(it) },
    profileUrl = profileUrl,
    messageResponseTime = messageResponseTimeModel?.let { UserProfileResponse.MessageResponseTime(text = it.text) },
    businessData = businessData?.let {
        // Positional arguments must follow the constructor order of
        // UserProfileResponse.BusinessData declared above; reordering either side puts values in
        // the wrong fields.
        UserProfileResponse.BusinessData(
            it.companyName, it.description, it.addressStreet, it.addressNumber, it.addressPostcode,
            it.addressCity, it.phone1, it.phone2, it.phone3, it.externalWWW, it.logo, it.bannerMobile,
            it.businessPage
        )
    },
    language = language
)

/**
 * Formats in the JVM default time zone, ending in an offset such as +02:00, or Z at zero offset; a
 * new formatter is built on each call, so no instance is shared.
 */
private fun iso8601(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(date)

/**
 * Arguments are positional, so their order must match UserProfile's constructor. Null strings
 * become empty and null booleans false, while userPhoto, position, the dates, messageResponseTime,
 * businessData and language stay null when absent.
 */
fun UserProfileResponse.Data.mapToModel() = UserProfile(
    id.orEmpty(),
    name.orEmpty(),
    showPhoto ?: false,
    type.orEmpty(),
    email.orEmpty(),
    phone.orEmpty(),
    userPhoto,
    SocialAccountType.withValue(socialNetworkAccountType),
    isBusiness ?: false,
    businessType.orEmpty(),
    position?.mapToModel(),
    isOnline ?: false,
    created?.let { DateUtils2.parseIso8601(it) },
    lastSeen?.let { DateUtils2.parseIso8601(it) },
    profileUrl.orEmpty(),
    messageResponseTime?.let { MessageResponseTimeModel(it.text) },
    businessData?.mapToModel(),
    language
)

/**
 * Trims before parsing, so " 52.1 " gives 52.1, while a missing or unparsable value such as "abc"
 * gives 0.0 instead of failing.
 */
fun UserProfileResponse.MapPosition.mapToModel() = MapPositionResponse(
    latitude?.trim()?.toDoubleOrNull() ?: 0.toDouble(),
    longitude?.trim()?.toDoubleOrNull() ?: 0.toDouble(),
)

/**
 * Builds the imported domain BusinessData, turning null strings into empty ones and a null
 * businessPage into false.
 */
fun UserProfileResponse.BusinessData.mapToModel() = BusinessData(
    companyName.orEmpty(),
    description.orEmpty(),
    addressStreet.orEmpty(),
    addressNumber.orEmpty(),
    addressPostcode.orEmpty(),
    addressCity.orEmpty(),
    phone1.orEmpty(),
    phone2.orEmpty(),
    phone3.orEmpty(),
    externalWWW.orEmpty(),
    logo.orEmpty(),
    bannerMobile.orEmpty(),
    businessPage ?: false
)
