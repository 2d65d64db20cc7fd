package pl.velvolin.data.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.velvolin.data.category.cmt.model.Category

/**
 * The chosen category as screens pass it on: id, name and type; a filtering row also shows its ad
 * count, icon and an optional header text, and whether it has subcategories.
 */
@Parcelize
data class SimpleCategory(
    val id: String,
    val name: String?,
    val type: String?,
    val counter: String? = null,
    val icon: String? = null,
    val header: String? = null,
    private val hasSubcategories: Boolean = false
) : Parcelable {
    constructor(category: Category) : this(
        category.id,
        category.name,
        category.type,
        category.count.takeIf { it > 0 }?.toString(),
        category.iconUrl,
        null,
        category.children.isNotEmpty()
    )

    fun hasChildren(): Boolean = hasSubcategories

    val isJob: Boolean
        get() = type == "job"
}
