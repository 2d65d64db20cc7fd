/*
 * Serializable holder for a remote IP and a user card; both may be null.
 */
package pl.velvolin.features.safedeal.data.uapay.purchase

import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.data.api.user.UserCard

@Serializable
data class PurchaseData(
    val remoteIP: String?,
    val card: UserCard?
)
