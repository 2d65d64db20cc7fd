package pl.velvolin.app.baxterads

import kotlinx.parcelize.Parcelize
import pl.velvolin.data.AdListItem

/**
 * A list slot for Baxter ads: the page it belongs to, the ad containers to show in it, and whether
 * it is the slot at the top of the list.
 */
@Parcelize
class BaxterAdTile(
    val page: String,
    val containers: List<String>,
    val isTopSlot: Boolean = false
) : AdListItem()
