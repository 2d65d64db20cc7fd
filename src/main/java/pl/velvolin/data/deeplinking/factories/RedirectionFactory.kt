/*
 * Sets the contract for building one redirection type from a deep link's url, response body and
 * push flag. The out variance lets subtype factories be used as
 * RedirectionFactory<DeepLinkingRedirection>.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.redirections.DeepLinkingRedirection

interface RedirectionFactory<out T: DeepLinkingRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    fun createRedirection(url: String, responseData: String, isFromPushNotification: Boolean): T
}
