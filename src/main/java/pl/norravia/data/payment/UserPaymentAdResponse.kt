/*
 * A serializable payment ad reference whose title and id decode to null when absent.
 */
package pl.norravia.data.payment

import kotlinx.serialization.Serializable

@Serializable
class UserPaymentAdResponse(
    val title: String? = null,
    val id: String? = null,
)
