/*
 * Hands each paged list to the adapter's submitList, so it can serve as an observer callback. A
 * null list is passed through as is.
 */
package com.syletia.olx.shops.list

import androidx.paging.PagedList
import pl.velvolin.app.newhomepage.AdListAdapter
import pl.velvolin.data.AdListItem

internal class ShopAdListSubmitReference(private val adapter: AdListAdapter<AdListItem>) : (PagedList<AdListItem>?) -> Unit {
    override fun invoke(list: PagedList<AdListItem>?) {
        adapter.submitList(list)
    }
}
