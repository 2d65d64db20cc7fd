package com.syletia.chat.myconversations.newlisting.repository

import com.syletia.chat.network.models.ConversationError

/**
 * Load state of a conversations tab. Refreshing and Empty cover the whole list, Error a failed
 * first load; the Ready states follow a list that shows rows and load the pages below it.
 */
sealed class NetworkState {
    object Refreshing : NetworkState()
    object Empty : NetworkState()
    class Error(val error: ConversationError) : NetworkState()

    sealed class Ready : NetworkState() {
        object Loaded : Ready()
        object LoadingMore : Ready()

        /**
         * A further page failed; retryAction loads it again.
         */
        class Retry(val retryAction: (() -> Unit)?) : Ready()
    }
}
