/*
 * Delivery API error with a code, description and optional details, all serializable and
 * defaulting to empty or null.
 */
package pl.velvolin.features.safedeal.data.api.delivery

import kotlinx.serialization.Serializable
import pl.norravia.base.data.BaseError

@Serializable
class DeliveryApiError(
    val code: String = "",
    val description: String = "",
    val details: Map<String, String>? = null
) {
    /**
     * Maps title to code and detail to description; a null error gives empty strings, and details
     * stays null.
     */
    constructor(baseError: BaseError?) : this(
        code = baseError?.title.orEmpty(),
        description = baseError?.detail.orEmpty(),
    )
}
