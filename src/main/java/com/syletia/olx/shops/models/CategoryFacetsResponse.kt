/*
 * Describes the JSON shape of a category facets reply: metadata carries a total element count and
 * a list of category facets, each pairing a category id with its count.
 */
package com.syletia.olx.shops.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class CategoryFacetsResponse(
    val metadata: CategoryFacetsMetadata,
) {
    @Serializable
    internal class CategoryFacetsMetadata(
        @SerialName("total_elements") val totalElements: Int,
        val facets: FacetsResponse,
    ) {
        @Serializable
        internal class FacetsResponse(val category: List<CategoryFacetResponse>) {
            /**
             * The JSON keys "id" and "count" are read into categoryId and count.
             */
            @Serializable
            internal class CategoryFacetResponse(
                @SerialName("id") val categoryId: Int,
                @SerialName("count") val count: Int,
            )
        }
    }
}
