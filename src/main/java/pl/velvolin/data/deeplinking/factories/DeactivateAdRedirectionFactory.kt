/*
 * Builds a DeactivateAdRedirection from the response body, which is decoded as
 * DeepLinkAdIdTitleResponse, the same type AdRemoveRedirectionFactory uses, and then converted by
 * mapToDomain.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkAdIdTitleResponse
import pl.velvolin.data.deeplinking.data.mapToDomain
import pl.velvolin.data.deeplinking.redirections.DeactivateAdRedirection

class DeactivateAdRedirectionFactory: RedirectionFactory<DeactivateAdRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): DeactivateAdRedirection {
        // Decoding runs first, so any exception it throws ends the call before mapToDomain runs.
        // The url and push flag are ignored.
        val data = RedirectionMapping.getDeepLinkingData(responseData, DeepLinkAdIdTitleResponse.serializer()).mapToDomain()
        return DeactivateAdRedirection(data)
    }
}
