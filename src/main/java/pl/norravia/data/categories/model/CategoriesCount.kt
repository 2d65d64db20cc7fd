package pl.norravia.data.categories.model

/**
 * Ad counts per category for a search, with the total over all categories.
 */
class CategoriesCount(
    val categories: List<CategoryCount>,
    val totalCount: Int
) {
    class CategoryCount(
        val id: String?,
        val count: Int
    )
}
