/*
 * Holds a decoded deep-link ad listing payload via kotlinx.serialization; every field defaults to
 * null, so input missing any key still decodes instead of failing.
 */
package pl.velvolin.data.deeplinking.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.data.observed.DeepLinkSearchParametersResponse

@Serializable
data class DeepLinkAdListingResponse(
    @SerialName("category_id") val category: String? = null,
    val params: DeepLinkSearchParametersResponse? = null,
    @SerialName("location_label") val locationLabel: String? = null,
    @SerialName("logged_id") val loggedUserId: String? = null,
    @SerialName("logged_email") val userEmail: String? = null
)
