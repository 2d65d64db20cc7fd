/*
 * Zero-results page event for picking a category from the found-in-categories panel; it records
 * that page, that button and the category id.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.data.category.cmt.model.Category

class FoundInCategoriesChosenEvent(category: Category) : SearchActionEvent("found_in_categories_chosen") {

    init {
        withTouchPointPage("zero_results_page")
        withTouchPointButton("found_in_categories_panel")
        withCategory(category.id)
    }
}
