/*
 * Turns a URL-type deep link into Routing's abuse screen for the ad whose adId it carries.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.routing.Routing

@Suppress("ViewConstructor")
class AdAbuseRedirection(data: DeepLinkingDataUrl)
    : DeepLinkingBase<DeepLinkingDataUrl>(data) {

    override fun redirect(activity: Activity) {
        // A null adId ends the redirect here, so no screen opens.
        val url = data.adId ?: return
        Routing.openAbuse(activity, url)
    }
}
