/*
 * Extracts the paged list LiveData from a Listing, so switchMap follows the current listing and
 * drops the previous one.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.syletia.chat.database.ChatListItem
import com.syletia.chat.myconversations.newlisting.repository.Listing

internal class ResultLiveDataMapper : Function<Listing<ChatListItem>, LiveData<PagedList<ChatListItem>>> {
    override fun apply(listing: Listing<ChatListItem>) = listing.pagedList
}
