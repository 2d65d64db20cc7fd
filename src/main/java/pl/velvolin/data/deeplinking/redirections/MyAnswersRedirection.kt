/*
 * Handles a deep link of this type by opening the messages screen, whatever the link's data holds.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingTypeData
import pl.velvolin.routing.Routing

class MyAnswersRedirection(data: DeepLinkingTypeData) : DeepLinkingBase<DeepLinkingTypeData>(data) {

    override fun redirect(activity: Activity) {
        Routing.openMessages(activity)
    }
}
