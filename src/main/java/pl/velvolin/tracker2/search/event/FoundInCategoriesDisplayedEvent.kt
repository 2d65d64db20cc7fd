/*
 * Search action event for the found-in-categories display, with only its fixed name.
 */
package pl.velvolin.tracker2.search.event

class FoundInCategoriesDisplayedEvent : SearchActionEvent("found_in_categories_displayed")
