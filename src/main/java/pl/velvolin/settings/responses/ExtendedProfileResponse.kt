/*
 * Decodes a nested profile reply down to an optional discount banner, and the banner may be null
 * at either level.
 */
package pl.velvolin.settings.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExtendedProfileResponse(
    val data: Data?
) {

    @Serializable
    class Data(
        @SerialName("discount_banner") val discountBanner: DiscountBanner?
    ) {

        /**
         * When a key is missing, value and expireTime decode as 0 and message as null.
         */
        @Serializable
        class DiscountBanner(
            @SerialName("value") val value: Int = 0,
            @SerialName("message") val message: String? = null,
            @SerialName("expire_time") val expireTime: Long = 0
        )
    }
}
