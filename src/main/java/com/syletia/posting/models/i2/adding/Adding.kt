/*
 * Describes the JSON shape of an ad-posting response for kotlinx.serialization. Adding wraps the
 * form settings, the ad data, a status, a message and an SMS verification flag. Decoding runs
 * top-down: Data holds the ad fields, its photo list and a nested ExistingAd, which in turn holds
 * IdNamePair and Card values. @SerialName maps JSON keys onto differently named Kotlin properties.
 * Properties with defaults may be absent from the JSON, while a missing non-null property without
 * a default makes decoding throw.
 */
package com.syletia.posting.models.i2.adding

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Top-level response with a default on every property, so an empty JSON object decodes to all
 * nulls and isNeedSmsVerification false; a form object that is present must still carry FormData's
 * required keys.
 */
@Serializable
data class Adding(
        @SerialName("form")
        var formData: FormData? = null,
        @SerialName("data")
        var addingData: Data? = null,
        var status: String? = null,
        var message: String? = null,
        @SerialName("need_sms_verification")
        var isNeedSmsVerification: Boolean = false
) {


    /**
     * disabledAttributes and hiddenAttributes are non-null and have no default, so a form object
     * lacking attributes_disabled or attributes_hidden fails to decode. The is_* flags arrive as
     * nullable Int rather than Boolean, so callers compare numbers and must handle null when a key
     * is absent.
     */
    @Serializable
    data class FormData(
            @SerialName("max_photos")
            var maxPhotos: Int? = null,
            @SerialName("attributes_disabled")
            var disabledAttributes: HashMap<String, String>,
            @SerialName("attributes_hidden")
            var hiddenAttributes: HashMap<String, String>,
            @SerialName("private_business_hidden_for")
            var privateBusinessHiddenFor: ArrayList<String>? = null,
            @SerialName("is_email_readonly")
            var isEmailReadonly: Int? = null,
            @SerialName("is_sms_number_disabled")
            var isSmsNumberDisabled: Int? = null,
            @SerialName("is_accept_hidden")
            var isAcceptHidden: Int? = null,
            @SerialName("is_person_hidden")
            var isPersonHidden: Int? = null
    )


    /**
     * params stays a raw JsonObject, so its keys are read where it is used, with no typed checks.
     * The safedeal key decodes into ExistingAd; map_radius and map_zoom are Long, while latitude
     * and longitude are Double.
     */
    @Serializable
    data class Data(
            val photos: List<AdPhoto>? = null,
            @SerialName("apollo_images")
            var apolloImages: String? = null,
            var id: String? = null,
            @SerialName("riak_key")
            var riakKey: String? = null,
            var title: String? = null,
            @SerialName("category_id")
            var categoryId: String? = null,
            @SerialName("private_business")
            var privateBusiness: String? = null,
            @SerialName("offer_seek")
            var offerSeek: String? = null,
            var description: String? = null,
            @SerialName("city_id")
            var cityId: String? = null,
            @SerialName("district_id")
            var districtId: String? = null,
            @SerialName("region_id")
            var regionId: String? = null,
            @SerialName("person")
            var personName: String? = null,
            var phone: String? = null,
            @SerialName("sms_phone")
            var smsPhone: String? = null,
            @SerialName("email")
            var emailAddress: String? = null,
            @SerialName("sms_number")
            var promotionSmsNumber: String? = null,
            @SerialName("payment_code")
            var paymentCode: String? = null,
            @SerialName("city_label")
            var cityLabel: String? = null,
            var params: JsonObject? = null,
            @SerialName("accurate_location")
            var accurateLocation: String? = null,
            @SerialName("map_location")
            var mapLocation: String? = null,
            @SerialName("map_radius")
            var mapRadius: Long? = null,
            @SerialName("map_zoom")
            var mapZoom: Long? = null,
            var safedeal: ExistingAd? = null,
            var courier: String? = null,
            @SerialName("latitude")
            var latitude: Double? = null,
            @SerialName("longitude")
            var longitude: Double? = null
    ) {
        // width and height are required non-null Ints. filename has no default, so its key is
        // expected even when the value is null, while link, url and id may be omitted.
        @Serializable
        data class AdPhoto(
                val width: Int,
                val height: Int,
                val link: String? = null,
                val url: String? = null,
                val id: String? = null,
                val filename: String?
        )

        // Pairs pixel dimensions with a Float factor; all three values are required.
        @Serializable
        data class PhotoSize(val width: Int, val height: Int, val factor: Float)

        // String fields default to empty strings rather than null, so an absent key reads as ""
        // and callers test for emptiness, not null. The JSON key weightInGrams fills weight, which
        // defaults to 0, and fixedContact fills isFixedContact.
        @Serializable
        data class ExistingAd(
                var phone: String = "",
                var email: String = "",
                var firstName: String = "",
                var lastName: String = "",
                var patronymic: String = "",
                var cardIdentity: String = "",
                var cardId: String = "",
                var userId: String = "",
                var cards: List<Card>? = null,
                @SerialName("fixedContact")
                var isFixedContact: Boolean = false,
                var orderId: String = "",
                var city: IdNamePair? = null,
                var postoffice: IdNamePair? = null,
                var status: String = "",
                @SerialName("weightInGrams")
                var weight: Int = 0
        ) {
            /**
             * A missing id decodes as 0 and a missing name as null, so an id of 0 cannot be told
             * apart from an absent one.
             */
            @Serializable
            data class IdNamePair(
                    var id: Int = 0,
                    var name: String? = null
            )

            /**
             * panMasked defaults to an empty string, while id defaults to null.
             */
            @Serializable
            data class Card(
                    var id: String? = null,
                    var panMasked: String = ""
            )
        }
    }
}
