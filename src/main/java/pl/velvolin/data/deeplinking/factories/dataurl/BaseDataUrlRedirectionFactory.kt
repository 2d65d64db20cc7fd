/*
 * Base for factories fed DeepLinkingDataUrl. Its entry point stores the push flag in a field,
 * parses the response JSON and then calls the subclass overload. That overload can read the flag
 * from the field.
 */
package pl.velvolin.data.deeplinking.factories.dataurl

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.data.deeplinking.factories.RedirectionFactory
import pl.velvolin.data.deeplinking.redirections.DeepLinkingRedirection

abstract class BaseDataUrlRedirectionFactory<out T : DeepLinkingRedirection> : RedirectionFactory<T> {
    /**
     * Starts false and keeps the value from the latest entry-point call until the next call
     * overwrites it.
     */
    internal var isFromPushNotification: Boolean = false

    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(url: String,
                                   responseData: String,
                                   isFromPushNotification: Boolean): T {
        // This must be assigned before delegating, because the one-argument overload has no push
        // parameter and reads this field instead.
        this.isFromPushNotification = isFromPushNotification
        return createRedirection(RedirectionMapping.getDeepLinkingData(responseData, DeepLinkingDataUrl.serializer()))
    }

    abstract fun createRedirection(dataUrl: DeepLinkingDataUrl): T
}
