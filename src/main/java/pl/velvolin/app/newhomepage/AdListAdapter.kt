/*
 * Adapter for ad-list rows that can count the ads in a prefix of its current list, plus a helper
 * that pulls ads out of a range of any item list while skipping other item types.
 */
package pl.velvolin.app.newhomepage

import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.ItemMediator
import app.recycler.adapter.MediatedListAdapter
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad

class AdListAdapter<T : AdListItem>(
        mediator: ItemMediator<in T, BaseViewHolder>,
        callback: AdDiffCallback<T>
) : MediatedListAdapter<T, BaseViewHolder>(mediator, callback) {

    /**
     * Counts Ads at indices 0 through to, inclusive, and stops at the list end. For [Ad, Tile, Ad]
     * with to = 1 the result is 1, and an empty list gives 0.
     */
    fun countAdsUpTo(to: Int): Int {
        var count = 0
        val list = getCurrentList()

        if (!list.isNullOrEmpty()) {
            var i = 0
            while (i <= to && i < list.size) {
                if (list.get(i) is Ad) count++
                i++
            }
        }

        return count
    }

    companion object {
        fun collectAds(items: List<AdListItem>, from: Int, to_: Int): List<Ad> {
            val accum = mutableListOf<Ad>()
            val size = items.size
            var to = to_
            // items[from] is read before any bound check, so from must be a valid index. For [Ad,
            // Tile, Ad, Ad] with from 0 and to_ 2, the Tile moves the end to 3, so the result is
            // the first and third items.
            var i = from
            // non-ad items do not count towards the requested range
            do {
                if (items[i] !is Ad) {
                    to++
                } else {
                    accum.add(items[i] as Ad)
                }
            } while (++i < to && size > i)

            return accum
        }

        @Suppress("unused")
        fun collectTiles(items: List<AdListItem>, from: Int, to: Int): List<Tile> {
            val accum = mutableListOf<Tile>()
            val size = items.size
            var i = from
            do {
                val item = items[i]
                if (item is Tile) accum.add(item)
            } while (++i < to && size > i)

            return accum
        }

    }
}
