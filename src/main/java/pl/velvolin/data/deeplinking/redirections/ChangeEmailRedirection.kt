/*
 * Starts EmailChangedActivity with the link's URL after passing it through
 * ApiUriHelper.buildJsonUrl. The password, registration and account-delete redirections follow the
 * same pattern.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.activities.EmailChangedActivity
import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.helpers.ApiUriHelper

class ChangeEmailRedirection(data: DeepLinkingUrl) : DeepLinkingBase<DeepLinkingUrl>(data) {
    override fun redirect(activity: Activity) {
        EmailChangedActivity.start(activity, ApiUriHelper.buildJsonUrl(data.url))
    }
}
