/*
 * Opens the post-ad editor for the linked ad. It builds the editor URL from the configured base
 * URL, the "adding/" path, the ad id and ApiUriHelper's API parameters.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity
import android.net.Uri

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pl.velvolin.config.AppConfig
import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.helpers.ApiUriHelper
import pl.velvolin.routing.Routing

@Suppress("ViewConstructor")
class EditAdRedirection(data: DeepLinkingDataAdId) :
        DeepLinkingBase<DeepLinkingDataAdId>(data), KoinComponent {

    private val config: AppConfig by inject()

    override fun redirect(activity: Activity) {
        // For a base ending in "/" and adId "42", the URL before API params ends in
        // "adding/?id=42".
        var uriBuilder = Uri.parse(config.baseUrl).buildUpon()
        uriBuilder.appendEncodedPath("adding/")
        uriBuilder.appendQueryParameter("id", data.adId)
        // Reassigned, so later steps use the builder that appendApiParams returns.
        uriBuilder = ApiUriHelper.appendApiParams(uriBuilder)
        // toInt throws NumberFormatException when adId is not a plain integer string.
        Routing.openPostAdForEdit(activity, data.adId.toInt(), uriBuilder.build().toString())
    }
}
