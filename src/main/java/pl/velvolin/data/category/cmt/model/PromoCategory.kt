package pl.velvolin.data.category.cmt.model

import android.content.Context
import com.sirmamobile.prodavalnik.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.util.friendlylinks.FriendlyLinksResult

/**
 * A promoted category of the home feed: its label, icon and the link it opens. An internal link
 * is resolved into search parameters (friendlyLinks); an external one opens in the browser.
 */
@Serializable
data class PromoCategory(
    val id: String = "",
    val name: String = "",
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("link_url") val linkUrl: String = "",
    @SerialName("is_external") val isExternal: Boolean = false,
    @SerialName("campaign_source") val campaignSource: String? = null,
    val type: String = "",
    val friendlyLinks: FriendlyLinksResult? = null
) {
    val friendlyLinksResult: FriendlyLinksResult?
        get() = friendlyLinks

    /**
     * A job category whose link leads to the candidate profile rather than to a search.
     */
    fun isCandidateProfileCategory(context: Context): Boolean =
        type == "job" && linkUrl.contains(context.getString(R.string.candidate_profile_link_path))
}
