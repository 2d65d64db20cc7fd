/*
 * Describes the UaPay error body for kotlinx.serialization. Every property has a default, so
 * missing keys decode to an empty code and null fields or validation.
 */
package pl.velvolin.features.safedeal.data.uapay

import kotlinx.serialization.Serializable

@Serializable
class UaPayErrorResponse(
    val code: String = "",
    val fields: ErrorFields? = null,
    val validation: List<ValidationError>? = null
) {
    @Serializable
    class ErrorFields(
        val params: Map<String, String>? = null,
        val data: Map<String, String>? = null
    )

    @Serializable
    class ValidationError(
        val field: String? = null,
        val title: String? = null,
        val detail: String? = null
    )
}
