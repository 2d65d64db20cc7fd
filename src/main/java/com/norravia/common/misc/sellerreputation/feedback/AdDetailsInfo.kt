/*
 * Holds the ad ID, title, and optional image URL and category ID.
 */
package com.norravia.common.misc.sellerreputation.feedback

data class AdDetailsInfo(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val categoryId: String?
)
