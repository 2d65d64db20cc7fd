package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.routing.Routing
import pl.velvolin.routing.intentForBottomNavigationActivity

@Suppress("ViewConstructor")
class AdRedirection(
        data: DeepLinkingDataUrl, private val isFromPushNotification: Boolean
) : DeepLinkingBase<DeepLinkingDataUrl>(data) {

    override fun redirect(activity: Activity) {
        // open the bottom navigation screen first, then the ad on top of it
        activity.startActivity(intentForBottomNavigationActivity(activity))

        Routing.openAdWithOptions(activity, data.adId, false, isFromPushNotification)
    }
}
