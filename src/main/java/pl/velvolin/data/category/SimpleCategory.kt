package pl.velvolin.data.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.velvolin.data.category.cmt.model.Category

/**
 * The chosen category as screens pass it on: id, name and type.
 */
@Parcelize
data class SimpleCategory(
    val id: String,
    val name: String?,
    val type: String?
) : Parcelable {
    constructor(category: Category) : this(category.id, category.name, category.type)

    val isJob: Boolean
        get() = type == "job"
}
