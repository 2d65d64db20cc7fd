/*
 * Opens the ads listing of the user named by the deep link's userId, which is passed to Routing as
 * it stands.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingDataUserAd
import pl.velvolin.routing.Routing

class UserAdsListingRedirection(data: DeepLinkingDataUserAd) : DeepLinkingBase<DeepLinkingDataUserAd>(data) {

    override fun redirect(activity: Activity) {
        Routing.openUserAds(activity, data.userId)
    }
}
