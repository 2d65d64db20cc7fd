/*
 * Sets the target flag to true whenever initial data becomes null. Non-null data leaves the flag
 * as another source last set it.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository

internal class NullStateObserver(private val data: MediatorLiveData<Boolean>) : Observer<UnreadReadConversationsRepository.InitialData?> {
    override fun onChanged(initialData: UnreadReadConversationsRepository.InitialData?) {
        if (initialData == null) {
            data.value = true
        }
    }
}
