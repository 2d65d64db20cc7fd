/*
 * Models a postpaid limits reply: a top-level data object holding the numeric limit, the amount
 * used and their display labels.
 */
package pl.velvolin.data.net.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostpaidLimitsResponse(val data: PostpaidData) {
    @Serializable
    data class PostpaidData (
        val limit: Double,
        @SerialName("limit_label") val limitLabel: String,
        @SerialName("limit_used") val limitUsed: Double,
        @SerialName("limit_used_label") val limitUsedLabel: String
    )
}
