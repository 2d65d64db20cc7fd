/*
 * Serializable data with an id that defaults to zero and a mutable, nullable next string.
 */
package com.syletia.chat.database

import kotlinx.serialization.Serializable

@Serializable
data class NextPageUrlModel(
    val id: Int = 0,
    var next: String?
)
