/*
 * Holds an ad title and id plus the logged-in user's id and email, read from snake_case JSON keys.
 * Any absent key leaves its field null.
 */
package pl.velvolin.data.deeplinking.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeepLinkAdIdTitleResponse(
    val title: String? = null,
    @SerialName("ad_id")
    val adId: String? = null,
    @SerialName("logged_id")
    val loggedUserId: String? = null,
    @SerialName("logged_email")
    val userEmail: String? = null
)
