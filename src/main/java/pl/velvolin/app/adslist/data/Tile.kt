/*
 * A parcelable list item for a metadata tile, with read-only accessors that map its fields to the
 * names the list code reads. title falls back to an empty string, and photos wraps the single
 * icon.
 */
package pl.velvolin.app.adslist.data

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.SearchParam

/**
 * A tile of the list metadata: a shortcut to a search (searchParams) or to a list (url), shown at
 * position among the ads.
 */
@Parcelize
class Tile(
    val id: String? = null,
    private val titleText: String? = null,
    val count: Int = 0,
    val url: String? = null,
    val type: String? = null,
    val icon: String? = null,
    val badge: String? = null,
    val searchParams: ArrayList<SearchParam<*>> = ArrayList(),
    val tags: ArrayList<String>? = null,
    val label: String = "",
    val subtitle: String? = null,
    var position: Int = 0
) : AdListItem() {

    /**
     * Takes every field except position, which starts at 0.
     */
    constructor(
        id: String?, title: String?, count: Int, url: String?, type: String?, icon: String?, badge: String?,
        searchParams: ArrayList<SearchParam<*>>, tags: ArrayList<String>?, label: String, subtitle: String?
    ) : this(id, title, count, url, type, icon, badge, searchParams, tags, label, subtitle, 0)

    val title: String get() = titleText ?: ""

    val searchParameters: List<SearchParam<*>> get() = searchParams

    val description: String? get() = subtitle

    val buttonText: String get() = label

    /**
     * Null when there is no icon, not an empty list.
     */
    val photos: List<String>? get() = icon?.let { listOf(it) }

    /**
     * Left out of the parcel. Each tile, including an unparcelled one, gets the same constant from
     * its initializer.
     */
    @IgnoredOnParcel
    val campaignSource: String = CAMPAIGN_SOURCE

    companion object {
        private const val CAMPAIGN_SOURCE = "tile"
    }
}
