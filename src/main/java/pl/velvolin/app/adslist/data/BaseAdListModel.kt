package pl.velvolin.app.adslist.data

import pl.norravia.base.data.ListResponse
import pl.velvolin.data.AdListItem

/**
 * One page of a list: its items, metadata, links and error. The new and promoted indexes are
 * positions in data.
 */
open class BaseAdListModel<T : AdListItem> : ListResponse<T, AdListMetadataModel>() {
    var data: ArrayList<T>?
        get() = items
        set(value) {
            items = value
        }

    var newIndexes: List<Int> = emptyList()
    var promotedIndexes: List<Int> = emptyList()

    /**
     * 0 without metadata.
     */
    val totalCount: Int
        get() = metadata?.totalCount ?: 0

    val searchId: String?
        get() = metadata?.searchId
}
