/*
 * Parses the response payload as DeepLinkingDataUrl and wraps it in an AdExtendRedirection. It
 * implements RedirectionFactory directly instead of extending the ad-id base class.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.data.deeplinking.factories.RedirectionFactory
import pl.velvolin.data.deeplinking.redirections.AdExtendRedirection

class AdExtendRedirectionFactory : RedirectionFactory<AdExtendRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(url: String, responseData: String, isFromPushNotification: Boolean): AdExtendRedirection {
        // Only responseData is read, so url and isFromPushNotification have no effect on the
        // result.
        return AdExtendRedirection(RedirectionMapping.getDeepLinkingData(responseData, DeepLinkingDataUrl.serializer()))
    }
}
