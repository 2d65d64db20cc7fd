/*
 * Parcelable deep-link URL with the logged user's id and email; url is never null and is empty
 * when absent.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class DeepLinkingUrl(
    val url: String = "",
    override val loggedUserId: String? = null,
    override val userEmail: String? = null
) : DeepLinkCredentials, Parcelable
