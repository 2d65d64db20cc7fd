/*
 * Handles a register deep link by opening the password login screen, whatever the link's data
 * holds.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.routing.Routing

class RegisterRedirection(data: DeepLinkingUrl) : DeepLinkingBase<DeepLinkingUrl>(data) {

    override fun redirect(activity: Activity) {
        Routing.openPasswordLogin(activity)
    }
}
