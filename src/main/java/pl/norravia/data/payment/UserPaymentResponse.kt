/*
 * Holds one user payment decoded with kotlinx.serialization, nesting a list of amounts and an ad
 * reference.
 */
package pl.norravia.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only amounts has no default, so its key must be present in the JSON, though its value may be
 * null.
 */
@Serializable
class UserPaymentResponse(
    val id: Int? = null,
    val amounts: List<Amounts>?,
    val value: Double? = null,
    val title: String? = null,
    val date: String? = null,
    @SerialName("valid_to")
    val validTo: String? = null,
    val provider: String? = null,
    val ad: UserPaymentAdResponse? = null,
) {
    @Serializable
    class Amounts(
        val value: Double? = null,
        val unit: String? = null,
    )
}
