/*
 * Converts a category count reply into the domain model, copying ids, counts and the total.
 */
package pl.norravia.data.categories.responses

import pl.norravia.data.categories.model.CategoriesCount

fun CategoriesCountResponse.mapToModel(): CategoriesCount {
    // A missing category list becomes an empty one.
    return CategoriesCount(
        categories = data.categories?.map {
            CategoriesCount.CategoryCount(it.id, it.count)
        } ?: emptyList(),
        totalCount = data.totalCount
    )
}
