/*
 * Opens the new delivery creator from a deep link, handing on the link's title when it has one.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingNewDeliveryUrl
import pl.velvolin.delivery.activity.NewDeliveryCreatorActivity

class NewDeliveryCreatorRedirection(data: DeepLinkingNewDeliveryUrl) : DeepLinkingBase<DeepLinkingNewDeliveryUrl>(data) {

    override fun redirect(activity: Activity) {
        val title = data.title
        // A null or empty title launches the creator without one; only a non-empty title is passed
        // on.
        if (title.isNullOrEmpty()) {
            NewDeliveryCreatorActivity.launch(activity)
        } else {
            NewDeliveryCreatorActivity.launchWithTitle(activity, title)
        }
    }
}
