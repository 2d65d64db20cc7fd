/*
 * Returns a new MyObservedSearchesRedirection with no data on every call. The url, response body
 * and push flag are ignored, so the declared exception is never raised here.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.redirections.MyObservedSearchesRedirection

class MyObservedSearchesRedirectionFactory: RedirectionFactory<MyObservedSearchesRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): MyObservedSearchesRedirection {
        return MyObservedSearchesRedirection()
    }
}
