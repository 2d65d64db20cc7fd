/*
 * Opens the single-ad screen for the linked ad id, tagged with the "myaccount:activate" source
 * string.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.routing.Routing

@Suppress("ViewConstructor")
class AdActivateRedirection(data: DeepLinkingDataAdId) :
        DeepLinkingBase<DeepLinkingDataAdId>(data) {
    override fun redirect(activity: Activity) {
        Routing.openSingleAd(activity, data.adId, "myaccount:activate")
    }
}
