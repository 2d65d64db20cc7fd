package pl.velvolin.data.category.cmt.model

import kotlinx.serialization.Serializable

/**
 * A category of the category tree: its id, name and type ("job", "automotive"...).
 */
@Serializable
data class Category(
    val id: String = "",
    val name: String = "",
    val type: String = ""
) : java.io.Serializable {
    val isJob: Boolean
        get() = type == "job"
}
