package pl.norravia.data.ads.responses.fields

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The error part of an ads response; [validation] lists the rejected fields, if any.
 */
@Serializable
data class AdErrorResponse(
    val status: Int = 0,
    val title: String? = null,
    val detail: String? = null,
    @SerialName("trace_id") val traceId: String? = null,
    val validation: List<ValidationError>? = null
) {
    @Serializable
    data class ValidationError(
        val field: String? = null,
        val title: String? = null,
        val detail: String? = null
    )
}
