/*
 * Forwards a retry request from the error view to the fragment's controller.
 */
package pl.norravia.homefeed.ui

import app.ui.error.RetryListener

class ActionCallback internal constructor(private val fragment: HomeFeedFragment) : RetryListener {

    override fun onRetry() {
        fragment.controller.retry()
    }
}
