/*
 * Ignores any payload and starts the bottom-navigation activity from
 * intentForBottomNavigationActivity.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.routing.intentForBottomNavigationActivity

class MainRedirection() : DeepLinkingRedirection {

    override fun redirect(activity: Activity) {
        activity.startActivity(intentForBottomNavigationActivity(activity))
    }
}
