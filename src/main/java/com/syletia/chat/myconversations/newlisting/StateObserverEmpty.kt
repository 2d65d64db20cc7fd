/*
 * Sets the target flag to true only while the network state is Refreshing; any other state, null
 * included, sets it to false.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.syletia.chat.myconversations.newlisting.repository.NetworkState

internal class StateObserverEmpty(private val data: MediatorLiveData<Boolean>) : Observer<NetworkState?> {
    override fun onChanged(state: NetworkState?) {
        data.value = state is NetworkState.Refreshing
    }
}
