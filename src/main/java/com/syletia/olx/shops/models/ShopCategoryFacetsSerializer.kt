/*
 * Decodes a category-facets response into ShopCategoryFacets by first reading it as
 * CategoryFacetsResponse, then copying the total element count and each category facet's id and
 * count. Encoding throws, so this serializer works in one direction only.
 */
package com.syletia.olx.shops.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShopCategoryFacetsSerializer : KSerializer<ShopCategoryFacets> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ShopCategoryFacets", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: ShopCategoryFacets,
    ) {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): ShopCategoryFacets {
        val response = CategoryFacetsResponse.serializer().deserialize(decoder)
        val metadata = response.metadata
        val totalCount = metadata.totalElements
        val categoryFacets =
            metadata.facets.category.map {
                ShopCategoryFacets.CategoryFacet(it.categoryId, it.count)
            }
        return ShopCategoryFacets(totalCount, categoryFacets)
    }
}
