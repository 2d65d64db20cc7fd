/*
 * Holds two mutable lists, suggested categories and categories, each starting as a new empty list.
 */
package pl.velvolin.data

import com.syletia.posting.SuggestedCategory
import pl.velvolin.data.category.cmt.model.Category

class CategoriesLoaderData(
    val suggestedCategories: MutableList<SuggestedCategory> = ArrayList(),
    val categories: MutableList<Category> = ArrayList()
)
