/*
 * Confirmed category-change event that records the category, the distance, and the chosen level
 * and position, in that order.
 */
package pl.velvolin.tracker2.search.event

class CategoryChangeValidEvent(
    val category: String?,
    level: Int,
    position: Int
) : SearchActionEvent("category_change_valid") {
    init {
        withCategory(category)
        withDistance()
        withCategoryLevelPosition(level, position)
    }
}
