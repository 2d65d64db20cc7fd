/*
 * Starts ConfirmAccountDeleteActivity with the deep link's URL, first passed through
 * ApiUriHelper.buildJsonUrl like the other account-confirmation redirections.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.activities.ConfirmAccountDeleteActivity
import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.helpers.ApiUriHelper

class ConfirmRemoveAccountRedirection(data: DeepLinkingUrl) : DeepLinkingBase<DeepLinkingUrl>(data) {
    override fun redirect(activity: Activity) {
        ConfirmAccountDeleteActivity.start(activity, ApiUriHelper.buildJsonUrl(data.url))
    }
}
