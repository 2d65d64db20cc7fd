/*
 * Describes the abuse-reasons JSON payload for kotlinx.serialization, mapping the lowercase and
 * snake_case keys onto Kotlin properties; data falls back to null when the key is absent.
 */
package pl.velvolin.activities.abuse.data.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AbuseReasonsResponse(
    val data: Data? = null
) {
    /**
     * Text length bounds and reasons, copied unchanged into the domain model.
     */
    @Serializable
    class Data(
        @SerialName("mintext") val minText: Int,
        @SerialName("maxtext") val maxText: Int,
        val reasons: List<Reason>
    )

    @Serializable
    class Reason(
        val key: String,
        val label: String,
        @SerialName("description_required") val descriptionRequired: Boolean
    )
}
