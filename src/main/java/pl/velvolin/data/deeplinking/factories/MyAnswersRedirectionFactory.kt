/*
 * Builds a MyAnswersRedirection from the response body decoded as DeepLinkingTypeData. The decoded
 * object is passed on directly, with no mapToDomain step, and the url and push-notification flag
 * are not read.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingTypeData
import pl.velvolin.data.deeplinking.redirections.MyAnswersRedirection

class MyAnswersRedirectionFactory: RedirectionFactory<MyAnswersRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): MyAnswersRedirection {
        return MyAnswersRedirection(RedirectionMapping.getDeepLinkingData(responseData, DeepLinkingTypeData.serializer()))
    }
}
