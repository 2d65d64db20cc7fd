/*
 * Mirrors the current error into the target. An Error state publishes its error, and any other
 * state, null included, clears the target so a stale error is not kept.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.syletia.chat.myconversations.newlisting.repository.NetworkState
import com.syletia.chat.network.models.ConversationError

internal class StateObserverError(private val data: MediatorLiveData<ConversationError>) : Observer<NetworkState?> {
    override fun onChanged(state: NetworkState?) {
        if (state !is NetworkState.Error) {
            data.value = null
        } else {
            data.value = state.error
        }
    }
}
