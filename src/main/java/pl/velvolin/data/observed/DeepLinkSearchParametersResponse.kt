/*
 * Holds the optional region, category, city, district and raw JSON params decoded by
 * kotlinx.serialization from a search deep link response.
 */
package pl.velvolin.data.observed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class DeepLinkSearchParametersResponse(
        val region: String? = null,
        val category: String? = null,
        val city: String? = null,
        val district: String? = null,
        val params: Map<String, JsonElement>? = null,
) {

        companion object {
                const val SEARCH = "search"
        }
}
