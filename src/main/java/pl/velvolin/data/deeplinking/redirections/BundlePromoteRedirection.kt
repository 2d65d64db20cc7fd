/*
 * Opens the single-ad screen tagged "bundles:promote". The ad id comes from adId, or, when that is
 * null, from the link's URL.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity
import android.net.Uri

import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.routing.Routing

@Suppress("ViewConstructor")
class BundlePromoteRedirection(data: DeepLinkingDataUrl) : DeepLinkingBase<DeepLinkingDataUrl>(data) {

    override fun redirect(activity: Activity) {
        // With no adId, the "id" query parameter of urlData is used, e.g. "...?id=7" opens ad "7".
        // A null urlData or a missing parameter opens nothing.
        if (data.adId == null) {
            data.urlData?.let { uri ->
                val id = Uri.parse(uri).getQueryParameter(QUERY_ID)
                id?.let {
                    Routing.openSingleAd(activity, it, "bundles:promote")
                }
            }
        } else {
            data.adId?.let {
                Routing.openSingleAd(activity, it.toString(), "bundles:promote")
            }
        }
    }

    companion object {
        private const val QUERY_ID = "id"
    }
}
