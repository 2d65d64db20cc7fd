/*
 * Serializable holder of optional query parameters and location names, both defaulting to null.
 */
package pl.velvolin.util.friendlylinks

import kotlinx.serialization.Serializable

@Serializable
data class FriendlyLinksResult(
    val params: HashMap<String, String>? = null,
    val location: FriendlyLinksResponse.Names.Location? = null
)
