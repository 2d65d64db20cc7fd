/*
 * Base for factories whose payload carries an ad id. The inherited three-argument
 * createRedirection parses the response JSON into DeepLinkingDataAdIdResponse and maps it to
 * DeepLinkingDataAdId. It then passes the result to the one-argument overload that each subclass
 * implements.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdIdResponse
import pl.velvolin.data.deeplinking.data.mapToDomain
import pl.velvolin.data.deeplinking.factories.RedirectionFactory
import pl.velvolin.data.deeplinking.redirections.DeepLinkingRedirection

abstract class BaseAdIdRedirectionFactory<out T : DeepLinkingRedirection> : RedirectionFactory<T> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(url: String,
                                   responseData: String,
                                   isFromPushNotification: Boolean): T {
        // Neither url nor isFromPushNotification is read, so subclasses never receive the push
        // flag.
        return createRedirection(
                RedirectionMapping.getDeepLinkingData(responseData, DeepLinkingDataAdIdResponse.serializer()).mapToDomain())
    }

    /**
     * This is reached only after parsing has succeeded, because a deserialization failure ends the
     * call before delegation.
     */
    abstract fun createRedirection(adIdAlogData: DeepLinkingDataAdId): T
}
