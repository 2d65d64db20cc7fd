/*
 * Opens Routing's deactivate screen for the linked ad, passing both its id and title, as
 * DeactivateAdRedirection also does.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingAdIdTitle
import pl.velvolin.routing.Routing

@Suppress("ViewConstructor")
class AdRemoveRedirection(data: DeepLinkingAdIdTitle) :
        DeepLinkingBase<DeepLinkingAdIdTitle>(data) {
    override fun redirect(activity: Activity) {
        Routing.openDeactivateMyAd(activity, data.adId, data.title)
    }
}
