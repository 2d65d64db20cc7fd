/*
 * Returns a new, empty MainRedirection on every call. It declares DeepLinkingDeserializeException,
 * but nothing here decodes data, and url, body and push flag are all ignored.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.redirections.MainRedirection

class MainRedirectionFactory: RedirectionFactory<MainRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): MainRedirection {
        return MainRedirection()
    }
}
