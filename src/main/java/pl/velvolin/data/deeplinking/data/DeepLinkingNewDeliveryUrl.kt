/*
 * Carries an optional title with the same logged_id/logged_email credentials, and every field may
 * be null.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being a plain class rather than a data class, it compares by identity and has no generated copy
 * or toString.
 */
@Parcelize
@Serializable
class DeepLinkingNewDeliveryUrl(
    val title: String? = null,
    @SerialName(value = "logged_id") override var loggedUserId: String? = null,
    @SerialName(value = "logged_email") override var userEmail: String? = null
) : DeepLinkCredentials, Parcelable
