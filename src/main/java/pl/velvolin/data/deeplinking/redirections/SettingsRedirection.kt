/*
 * Takes no link data and always opens the settings screen through Routing.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.routing.Routing

class SettingsRedirection : DeepLinkingRedirection {

    override fun redirect(activity: Activity) {
        Routing.openSettings(activity)
    }
}
