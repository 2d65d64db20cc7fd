/*
 * Decodes four optional values from snake_case JSON keys through kotlinx.serialization; each field
 * is nullable and stays null when its key is absent.
 */
package pl.velvolin.data.statistics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentDataResponse(
        @SerialName("index_id") val indexId: Int? = null,
        @SerialName("index_type") val indexType: String? = null,
        @SerialName("bought_at") val boughtAt: String? = null,
        @SerialName("expires_at") val expiresAt: String? = null
)
