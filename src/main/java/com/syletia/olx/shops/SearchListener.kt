/*
 * Relays observed-search callbacks to the shop fragment's view model: a readiness report updates
 * the observe status, and an error shows its message.
 */
package com.syletia.olx.shops

import observed.ObserveSearchReceiver

internal class SearchListener(private val owner: ObservedSearchListenerProvider) :
    ObserveSearchReceiver.ObserveSearchListener {
    override fun onSearchReady(searchId: String?, ready: Boolean) {
        // The view model is fetched through the fragment on every callback.
        ShopFragment.viewModelOf(owner.fragment).updateObserveStatus(searchId, ready)
    }

    override fun onSearchError(message: String?) {
        ShopFragment.viewModelOf(owner.fragment).showErrorMessage(message)
    }

}
