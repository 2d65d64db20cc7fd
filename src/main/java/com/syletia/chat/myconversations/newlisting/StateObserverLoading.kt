/*
 * Sets the target flag to true only when the network state is Empty; any other state, null
 * included, sets it to false.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.syletia.chat.myconversations.newlisting.repository.NetworkState

internal class StateObserverLoading(private val data: MediatorLiveData<Boolean>) : Observer<NetworkState?> {
    override fun onChanged(state: NetworkState?) {
        data.value = state is NetworkState.Empty
    }
}
