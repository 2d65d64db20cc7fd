/*
 * Carries deep-link listing filters (category, search parameters, location label) with the user's
 * id and email as DeepLinkCredentials, and is Parcelable through @Parcelize so it can pass through
 * Android bundles.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.velvolin.data.observed.DeepLinkingSearchParameters
import pl.velvolin.data.observed.mapToDomain

@Parcelize
data class DeepLinkingDataAdListing(
    val category: String? = null,
    val params: DeepLinkingSearchParameters? = null,
    val locationLabel: String? = null,
    override val loggedUserId: String? = null,
    override val userEmail: String? = null
) : DeepLinkCredentials, Parcelable

/**
 * Copies each field one to one; only params is converted, and it stays null when the response has
 * none.
 */
fun DeepLinkAdListingResponse.mapToDomain() = DeepLinkingDataAdListing(
    category = category,
    params = params?.mapToDomain(),
    locationLabel = locationLabel,
    loggedUserId = loggedUserId,
    userEmail = userEmail
)
