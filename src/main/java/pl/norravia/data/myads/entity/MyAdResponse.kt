/*
 * Describes the JSON shape of one ad in the user's own ad list, decoded with kotlinx.serialization
 * into nested read-only classes. Fields with a default of null may be missing from the payload,
 * while fields without a default must be present for decoding to succeed. SerialName maps the
 * snake_case keys to Kotlin names.
 */
package pl.norravia.data.myads.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Dates stay as raw strings, and actionsMetadata stays an untyped JsonObject, so callers have to
 * interpret them.
 */
@Serializable
internal class MyAdResponse(
    val id: Int,
    @SerialName("category_id")
    val categoryId: Int,
    val url: String,
    val title: String,
    @SerialName("created_time")
    val createdTime: String,
    @SerialName("valid_to_time")
    val validToTime: String,
    val status: String,
    val actions: List<String>,
    @SerialName("actions_metadata")
    val actionsMetadata: JsonObject? = null,
    val stats: StatsResponse,
    val params: List<ParamResponse>,
    val photos: List<PhotoResponse>,
    val moderation: ModerationResponse? = null,
    val promotion: PromotionResponse? = null,
    val delivery: DeliveryResponse? = null,
    @SerialName("business_logo_url")
    val businessLogo: String? = null,
) {

    /**
     * All five counters are required Ints. The unread count is read from the key
     * "answers_unreaded", spelled as written.
     */
    @Serializable
    internal class StatsResponse(
        @SerialName("answers_total")
        val answersTotal: Int,
        @SerialName("answers_unreaded")
        val answersUnread: Int,
        val views: Int,
        @SerialName("phone_views")
        val phoneViews: Int,
        val observing: Int,
    )

    /**
     * Each delivery option is nullable, so an absent option decodes to null.
     */
    @Serializable
    internal class DeliveryResponse(
        val courier: EnabledResponse? = null,
        val safedeal: EnabledResponse? = null,
        val rock: RockResponse? = null,
    ) {
        /**
         * Its key is the camelCase "isEnabled", unlike the snake_case keys elsewhere.
         */
        @Serializable
        internal class EnabledResponse(
            @SerialName("isEnabled")
            val enabled: Boolean,
        )

        /**
         * Every field defaults to null, so even an empty object decodes.
         */
        @Serializable
        internal class RockResponse(
            val status: Int? = null,
            @SerialName("is_eligible")
            val isEligible: Boolean? = null,
            @SerialName("is_manageable")
            val isManageable: Boolean? = null,
            @SerialName("is_in_delivery")
            val isInDelivery: Boolean? = null,
            @SerialName("offer_id")
            val offerId: String? = null,
        )
    }

    /**
     * Each param's value is left as a raw JsonObject.
     */
    @Serializable
    internal class ParamResponse(
        val key: String,
        val name: String,
        val type: String,
        val value: JsonObject,
    )

    /**
     * Only link is required; missing dimensions decode as null.
     */
    @Serializable
    internal class PhotoResponse(
        val width: Int? = null,
        val height: Int? = null,
        val link: String,
    )

    /**
     * Present only when the ad has moderation data, and then all three fields are required.
     */
    @Serializable
    internal class ModerationResponse(
        val id: Int,
        val text: String,
        @SerialName("is_editable")
        val isEditable: Boolean,
    )

    /**
     * The expiry date is kept as an unparsed string.
     */
    @Serializable
    internal class PromotionResponse(
        @SerialName("expiry_date")
        val expiryDate: String,
    )
}
