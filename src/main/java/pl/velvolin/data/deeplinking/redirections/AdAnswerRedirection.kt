/*
 * Hands the whole conversation payload to Routing, which opens the matching conversation.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeepLinkingDataConversation
import pl.velvolin.routing.Routing

class AdAnswerRedirection(data: DeepLinkingDataConversation) : DeepLinkingBase<DeepLinkingDataConversation>(data) {
    override fun redirect(activity: Activity) {
        Routing.openConversation(activity, data)
    }
}
