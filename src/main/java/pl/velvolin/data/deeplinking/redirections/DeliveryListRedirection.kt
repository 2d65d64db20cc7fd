/*
 * Opens the delivery screen when UserManager.isLocationPermitted is true, otherwise home. The URL
 * payload is not read.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.logic.UserManager
import pl.velvolin.routing.Routing

class DeliveryListRedirection(data: DeepLinkingUrl) : DeepLinkingBase<DeepLinkingUrl>(data) {

    override fun redirect(activity: Activity) {
        if (UserManager.isLocationPermitted) {
            Routing.openDelivery(activity)
        } else {
            Routing.openHome(activity)
        }
    }
}
