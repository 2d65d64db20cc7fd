package pl.velvolin.data.category.cmt.model

import kotlinx.serialization.Serializable

/**
 * The answers of the category tree service: the data list of categories or promoted categories.
 */
@Serializable
class CategoriesResponse(val data: List<Category> = emptyList())

@Serializable
class PromoCategoriesResponse(val data: List<PromoCategory>? = null)
