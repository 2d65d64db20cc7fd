/*
 * Starts PasswordChangedActivity with the link's URL, first passed through
 * ApiUriHelper.buildJsonUrl, as the email-change redirection does.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.activities.PasswordChangedActivity
import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.helpers.ApiUriHelper

class ChangePasswordRedirection(data: DeepLinkingUrl) : DeepLinkingBase<DeepLinkingUrl>(data) {
    override fun redirect(activity: Activity) {
        PasswordChangedActivity.start(activity, ApiUriHelper.buildJsonUrl(data.url))
    }
}
