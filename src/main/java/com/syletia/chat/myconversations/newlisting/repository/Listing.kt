package com.syletia.chat.myconversations.newlisting.repository

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged list together with the load state of its source.
 */
data class Listing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>
)
