package com.syletia.posting

import kotlinx.serialization.Serializable

/**
 * Answer of categories/suggestion: leaf categories for an ad title, each with the categories above
 * it.
 */
@Serializable
class CategorySuggestions(val suggestions: List<Suggestion> = emptyList()) {
    @Serializable
    class Suggestion(
        val id: String,
        val name: String,
        val path: List<PathItem> = emptyList()
    )

    @Serializable
    class PathItem(val id: String, val name: String)
}
