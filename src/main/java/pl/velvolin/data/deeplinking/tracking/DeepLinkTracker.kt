package pl.velvolin.data.deeplinking.tracking

import pl.velvolin.data.deeplinking.redirections.DeepLinkingRedirection

/**
 * Records where an opened deep link led.
 */
interface DeepLinkTracker {
    fun trackRedirection(url: String, redirection: DeepLinkingRedirection)
}
