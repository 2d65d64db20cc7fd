/*
 * Supplies the category list from Categories using the held context; the class and method are
 * open, so subclasses can replace loading.
 */
package pl.norravia.data.categories

import android.content.Context
import pl.velvolin.data.category.cmt.model.Category
import pl.velvolin.logic.Categories

open class CategoryProvider(
    private val context: Context,
) {

    open fun loadCategories(): List<Category> {
        return Categories.getCategories(context)
    }

}
