/*
 * Reads an ad id plus the logged-in user's id and email with kotlinx.serialization; any missing
 * key leaves its field null.
 */
package pl.velvolin.data.deeplinking.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeepLinkingDataAdIdResponse(
    @SerialName("ad_id") val adId: String? = null,
    @SerialName("logged_id") val loggedUserId: String? = null,
    @SerialName("logged_email") val userEmail: String? = null,
)
