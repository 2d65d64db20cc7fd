package pl.velvolin.data.delivery

import kotlinx.serialization.Serializable

/**
 * The ids of the categories whose ads may offer delivery.
 */
@Serializable
class DeliveryCategoriesResponse(val data: List<Int> = emptyList())
