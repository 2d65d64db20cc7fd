/*
 * Builds a SafedealTransactionRedirection from the response body decoded as
 * DeeplinkingSafedealTransaction, passing the result on without mapping.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeeplinkingSafedealTransaction
import pl.velvolin.data.deeplinking.redirections.SafedealTransactionRedirection

class SafedealTransactionRedirectionFactory: RedirectionFactory<SafedealTransactionRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): SafedealTransactionRedirection {
        // The decoded object holds the logged user id and email alongside the transaction id, and
        // JSON keys missing from the body take the class's default values. The url and push flag
        // are ignored.
        return SafedealTransactionRedirection(
            RedirectionMapping.getDeepLinkingData(responseData, DeeplinkingSafedealTransaction.serializer())
        )
    }
}
