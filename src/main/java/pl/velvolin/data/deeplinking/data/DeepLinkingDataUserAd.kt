/*
 * Holds a deep link's user_id and the logged_id/logged_email credentials, decoded from JSON and
 * passed between Android components as a Parcelable.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If user_id is missing, it decodes to an empty string, and the credential keys stay null.
 */
@Parcelize
@Serializable
data class DeepLinkingDataUserAd(
    @SerialName(value = "user_id") val userId: String = "",
    @SerialName(value = "logged_id") override var loggedUserId: String? = null,
    @SerialName(value = "logged_email") override var userEmail: String? = null
) : DeepLinkCredentials, Parcelable
