/*
 * Maps a JSON object whose "data" array lists categories into typed Kotlin objects via
 * kotlinx.serialization.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaidCategoriesResponse(
    @SerialName("data")
    val data: List<PaidCategoryResponse>
) {
    @Serializable
    class PaidCategoryResponse(
        @SerialName("category_id")
        val id: Int,
        @SerialName("icon_name")
        val icon: String,
        val name: String,
        @SerialName("packages_number")
        val packagesNumber: Int
    )
}
