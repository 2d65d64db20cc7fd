/*
 * Holds a shop's total element count and per-category counts; ShopCategoryFacetsSerializer handles
 * its serialization rather than generated code.
 */
package com.syletia.olx.shops.models

import kotlinx.serialization.Serializable

@Serializable(with = ShopCategoryFacetsSerializer::class)
data class ShopCategoryFacets(val totalElements: Int, val facets: List<CategoryFacet>) {
    data class CategoryFacet(val categoryId: Int, val count: Int)
}
