package pl.velvolin.data.category.cmt.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.util.friendlylinks.FriendlyLinksResult

/**
 * A promoted category of the home feed: its link opens a search (resolved into friendly-link
 * parameters) or, when external or unresolved, a browser page.
 */
@Serializable
data class PromoCategory(
    val id: String = "",
    val name: String = "",
    @SerialName("icon_url")
    val iconUrl: String? = null,
    @SerialName("link_url")
    val linkUrl: String = "",
    @SerialName("is_external")
    val isExternal: Boolean = false,
    @SerialName("campaign_source")
    val campaignSource: String? = null,
    val friendlyLinksResult: FriendlyLinksResult? = null
)
