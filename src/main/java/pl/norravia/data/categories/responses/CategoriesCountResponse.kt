/*
 * Declares the serializable shape of a category count reply: an absent category list becomes null,
 * an absent total or count becomes zero, and data is required.
 */
package pl.norravia.data.categories.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CategoriesCountResponse(
    val data: Data
) {
    @Serializable
    class Data(
        val categories: List<CategoryCount>? = null,
        @SerialName(value = "total_count")
        val totalCount: Int = 0
    )

    @Serializable
    class CategoryCount(
        val id: String? = null,
        val count: Int = 0
    )
}
