/*
 * Starts ConfirmRegistrationActivity with the deep link's URL, first passed through
 * ApiUriHelper.buildJsonUrl like the other account-confirmation redirections.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.activities.ConfirmRegistrationActivity
import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.helpers.ApiUriHelper

class ConfirmRegistrationRedirection(data: DeepLinkingUrl) : DeepLinkingBase<DeepLinkingUrl>(data) {
    override fun redirect(activity: Activity) {
        ConfirmRegistrationActivity.start(activity, ApiUriHelper.buildJsonUrl(data.url))
    }
}
