/*
 * Parses the response payload as DeepLinkingDataUrl and wraps it in a BundlePromoteRedirection. It
 * implements RedirectionFactory directly rather than extending the ad-id base class.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.data.deeplinking.factories.RedirectionFactory
import pl.velvolin.data.deeplinking.redirections.BundlePromoteRedirection

class BundlePromoteRedirectionFactory : RedirectionFactory<BundlePromoteRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(url: String, responseData: String, isFromPushNotification: Boolean): BundlePromoteRedirection {
        // Only responseData affects the result; url and isFromPushNotification are not read.
        return BundlePromoteRedirection(RedirectionMapping.getDeepLinkingData(responseData, DeepLinkingDataUrl.serializer()))
    }
}
