/*
 * Carries a deep-link type with the logged user's id and email, parsed from JSON keys logged_id
 * and logged_email, and parcelable.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class DeepLinkingTypeData(
    val type: String? = null,
    @SerialName("logged_id") override val loggedUserId: String? = null,
    @SerialName("logged_email") override var userEmail: String? = null
) : DeepLinkCredentials, Parcelable
