package pl.velvolin.logic

import com.norravia.common.provider.CategoryColors
import pl.velvolin.data.category.cmt.model.Category
import java.io.Serializable

/**
 * The category tree as cached: the root category ("0", all ads) holding the top categories, and
 * the colours of each top category by id.
 */
data class CategoriesWithColors(
    val categories: List<Category> = emptyList(),
    val colors: Map<String, CategoryColors> = emptyMap()
) : Serializable
