/*
 * Turns a deep-link response body into an AdAnswerRedirection by decoding it with the
 * DeepLinkingDataConversation serializer.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingDataConversation
import pl.velvolin.data.deeplinking.redirections.AdAnswerRedirection

class AdAnswerRedirectionFactory: RedirectionFactory<AdAnswerRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): AdAnswerRedirection {
        // Only responseData is read, while url and isFromPushNotification go unused. The decoded
        // object is passed on without any mapping step.
        val data = RedirectionMapping.getDeepLinkingData(responseData, DeepLinkingDataConversation.serializer())
        return AdAnswerRedirection(data)
    }
}
