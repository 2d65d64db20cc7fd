package pl.velvolin.data.category.cmt.model

import com.norravia.common.entity.Entity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A category of the category tree: its id, name and type ("job", "automotive"...), its parent,
 * its place among its siblings, the number of its active ads and its children.
 */
@Serializable
data class Category(
    override val id: String = "",
    override val name: String = "",
    val type: String = "",
    @SerialName("parent_id") val parentId: String? = null,
    val position: Int = 0,
    val count: Int = 0,
    val code: String? = null,
    val icon: Icon? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("text_color") val textColor: String? = null,
    val children: List<Category> = emptyList()
) : java.io.Serializable, Entity {
    override val iconUrl: String?
        get() = icon?.url

    val isJob: Boolean
        get() = type == "job"

    override fun style() = Entity.Style(backgroundColor)

    @Serializable
    data class Icon(val url: String = "") : java.io.Serializable
}
