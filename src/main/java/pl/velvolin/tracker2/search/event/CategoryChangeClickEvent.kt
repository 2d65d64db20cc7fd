/*
 * Category-change click event; both constructors call withCategory, one passing the given nullable
 * category and one passing no argument.
 */
package pl.velvolin.tracker2.search.event

class CategoryChangeClickEvent : SearchActionEvent {

    constructor(category: String?) : super("category_change_click") {
        withCategory(category)
    }

    constructor() : super("category_change_click") {
        withCategory()
    }
}
