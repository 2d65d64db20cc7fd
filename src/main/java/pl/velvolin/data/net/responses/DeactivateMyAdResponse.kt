/*
 * Models a serializable response holding an id, error, question and reason list; every field
 * defaults to null, so absent JSON keys decode without failing.
 */
package pl.velvolin.data.net.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeactivateMyAdResponse(
    val id: String? = null,
    val error: String? = null,
    val question: String? = null,
    val reasons: List<Reason>? = null,
) {
    @Serializable
    class Reason(
        val id: String? = null,
        val label: String? = null,
        @SerialName("display_order") val displayOrder: Int? = null,
        @SerialName("with_description") val withDescription: Int? = null,
        val success: Int? = null,
    )
}
