/*
 * Builds a UserAdsListingRedirection from the response body decoded as DeepLinkingDataUserAd.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.DeepLinkingDeserializeException
import pl.velvolin.data.deeplinking.RedirectionMapping
import pl.velvolin.data.deeplinking.data.DeepLinkingDataUserAd
import pl.velvolin.data.deeplinking.redirections.UserAdsListingRedirection

class UserAdsListingRedirectionFactory: RedirectionFactory<UserAdsListingRedirection> {
    @Throws(DeepLinkingDeserializeException::class)
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): UserAdsListingRedirection {
        // The decoded object is passed straight to the redirection with no mapToDomain step. The
        // url and push-notification flag are not read.
        return UserAdsListingRedirection(RedirectionMapping.getDeepLinkingData(responseData, DeepLinkingDataUserAd.serializer()))
    }
}
