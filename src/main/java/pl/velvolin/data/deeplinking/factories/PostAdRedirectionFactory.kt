/*
 * Returns a new PostAdRedirection with no data on every call. The url, response body and push flag
 * are ignored, so the declared exception is never raised here.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.redirections.PostAdRedirection

class PostAdRedirectionFactory: RedirectionFactory<PostAdRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): PostAdRedirection {
        return PostAdRedirection()
    }
}
