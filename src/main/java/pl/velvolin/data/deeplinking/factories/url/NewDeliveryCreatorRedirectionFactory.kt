/*
 * Parses the response JSON straight into DeepLinkingNewDeliveryUrl and wraps it in a
 * NewDeliveryCreatorRedirection. It implements RedirectionFactory directly rather than extending
 * BaseUrlRedirectionFactory.
 */
package pl.velvolin.data.deeplinking.factories.url

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingNewDeliveryUrl
import pl.velvolin.data.deeplinking.factories.RedirectionFactory
import pl.velvolin.data.deeplinking.redirections.NewDeliveryCreatorRedirection

class NewDeliveryCreatorRedirectionFactory : RedirectionFactory<NewDeliveryCreatorRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
            url: String,
            responseData: String,
            isFromPushNotification: Boolean
    ): NewDeliveryCreatorRedirection {
        // There is no mapToDomain step, so the deserialized object goes to the redirection as it
        // is. Neither url nor the push flag is read.
        val deepLinkingData = RedirectionMapping.getDeepLinkingData(
                responseData,
                DeepLinkingNewDeliveryUrl.serializer()
        )

        return NewDeliveryCreatorRedirection(deepLinkingData)
    }
}
