/*
 * Describes the safe-deal status JSON body for kotlinx.serialization. Every field is optional and
 * is null when its key is absent.
 */
package pl.velvolin.data.net.responses.openapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.data.openapi.safedeal.SafeDealAdStatusResponse

@Serializable
class SafeDealStatusResponse(
    val data: SafeDealAdStatusResponse? = null,
    val error: String? = null,
    @SerialName("error_human_title") val errorDescription: String? = null
)
