/*
 * Builds an AdsListingRedirection from the response body, which is decoded as
 * DeepLinkAdListingResponse and then converted by mapToDomain before being wrapped.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkAdListingResponse
import pl.velvolin.data.deeplinking.data.mapToDomain
import pl.velvolin.data.deeplinking.redirections.AdsListingRedirection

class AdsListingRedirectionFactory: RedirectionFactory<AdsListingRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): AdsListingRedirection {
        // Decoding runs first, so any exception it throws ends the call before mapToDomain runs.
        // The url and push flag are ignored.
        val data = RedirectionMapping.getDeepLinkingData(responseData, DeepLinkAdListingResponse.serializer()).mapToDomain()
        return AdsListingRedirection(data)
    }
}
