/*
 * Describes the JSON shape of a paged payment list for kotlinx.serialization, with every field
 * nullable and defaulting to null so that absent keys still decode.
 */
package pl.norravia.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserPaymentsResponse(
    val data: List<UserPaymentResponse>? = null,
    val metadata: Metadata? = null,
    val links: Links? = null
) {

    @Serializable
    class Metadata(
        @SerialName("total_elements")
        val totalElements: Int? = null
    )

    @Serializable
    class Links(
        val next: Next? = null
    ) {

        @Serializable
        class Next(val href: String? = null)
    }
}
