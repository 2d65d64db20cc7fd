package pl.velvolin.util.friendlylinks

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A resolved friendly link: its search parameters (a value may be a list, of which the first
 * counts) and the names of the place it points to.
 */
@Serializable
data class FriendlyLinksResponse(
    val params: Map<String, JsonElement>? = null,
    val location: Names.Location? = null
) {
    object Names {
        @Serializable
        data class Location(
            val city: Name? = null,
            val district: Name? = null,
            val region: Name? = null
        )

        @Serializable
        data class Name(
            val name: String? = null
        )
    }
}
