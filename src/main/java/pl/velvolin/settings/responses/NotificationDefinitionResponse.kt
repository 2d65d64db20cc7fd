/*
 * Holds the notification switches decoded from JSON. Any switch missing from data decodes to 0,
 * and a missing data object leaves data null.
 */
package pl.velvolin.settings.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each switch arrives as a number, 1 meaning on.
 */
@Serializable
class NotificationDefinitionResponse(
    val data: Data? = null
) {
    /**
     * Each property reads the snake_case JSON key given in its SerialName.
     */
    @Serializable
    class Data(
        @SerialName("olx_hints_push") val olxHintsPush: Int = 0,
        @SerialName("olx_hints_email") val olxHintsEmail: Int = 0,
        @SerialName("replies_push") val repliesPush: Int = 0,
        @SerialName("replies_email") val repliesEmail: Int = 0,
        @SerialName("pf_push") val pfPush: Int = 0,
        @SerialName("pf_email") val pfEmail: Int = 0,
        @SerialName("discount_email") val discountEmail: Int = 0,
        @SerialName("new_ads_push") val newAdsPush: Int = 0,
        @SerialName("new_ads_email") val newAdsEmail: Int = 0
    )
}
