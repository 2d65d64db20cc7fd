package pl.velvolin.data.deeplinking.tracking

import com.norravia.common.util.Tracker
import javax.inject.Inject
import pl.velvolin.data.deeplinking.redirections.DeepLinkingRedirection

/**
 * Sends one event per followed deep link, with the link and the kind of screen it opened.
 */
class DeepLinkTrackerImpl @Inject constructor(private val tracker: Tracker) : DeepLinkTracker {

    override fun trackRedirection(url: String, redirection: DeepLinkingRedirection) {
        tracker.trackEvent(
            EVENT_NAME,
            mapOf(KEY_URL to url, KEY_REDIRECTION to redirection.javaClass.simpleName)
        )
    }

    private companion object {
        const val EVENT_NAME = "deeplink_redirection"
        const val KEY_URL = "deeplink_url"
        const val KEY_REDIRECTION = "redirection"
    }
}
