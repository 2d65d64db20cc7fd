/*
 * Sets the target flag to false whenever a paged conversation list arrives, whatever its contents,
 * even when it is null.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.syletia.chat.database.ChatListItem

internal class ConversationsObserver(private val data: MediatorLiveData<Boolean>) : Observer<PagedList<ChatListItem>?> {
    override fun onChanged(conversations: PagedList<ChatListItem>?) {
        data.value = false
    }
}
