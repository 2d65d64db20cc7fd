/*
 * Base for factories fed DeepLinkingUrl. The inherited entry point parses the response JSON as
 * DeepLinkingUrlResponse and maps it to the domain DeepLinkingUrl. It then passes that to the
 * subclass's one-argument createRedirection.
 */
package pl.velvolin.data.deeplinking.factories.url

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.data.deeplinking.data.DeepLinkingUrlResponse
import pl.velvolin.data.deeplinking.data.mapToDomain
import pl.velvolin.data.deeplinking.factories.RedirectionFactory
import pl.velvolin.data.deeplinking.redirections.DeepLinkingRedirection

abstract class BaseUrlRedirectionFactory<out T : DeepLinkingRedirection> : RedirectionFactory<T> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(url: String,
                                   responseData: String,
                                   isFromPushNotification: Boolean): T {
        // Neither url nor isFromPushNotification is read, so the redirection depends only on
        // responseData.
        return createRedirection(
                RedirectionMapping.getDeepLinkingData(responseData, DeepLinkingUrlResponse.serializer()).mapToDomain())
    }

    abstract fun createRedirection(urlData: DeepLinkingUrl): T
}
