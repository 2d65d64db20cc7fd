/*
 * Extracts the network state LiveData from a Listing; used with switchMap, so state comes only
 * from the listing of the latest tab.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.syletia.chat.database.ChatListItem
import com.syletia.chat.myconversations.newlisting.repository.Listing
import com.syletia.chat.myconversations.newlisting.repository.NetworkState

internal class ResultStateLiveDataMapper : Function<Listing<ChatListItem>, LiveData<NetworkState>> {
    override fun apply(listing: Listing<ChatListItem>) = listing.networkState
}
