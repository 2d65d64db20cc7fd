/*
 * Starts ActivateActivity for the ad in an ad-id deep link.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import com.syletia.olx.monetization.presentation.activate.ActivateActivity

import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId

@Suppress("ViewConstructor")
class AdConfirmRedirection(data: DeepLinkingDataAdId) :
        DeepLinkingBase<DeepLinkingDataAdId>(data) {
    override fun redirect(activity: Activity) {
        // adId is a String; toInt throws NumberFormatException if it is not a plain integer, e.g.
        // "12a".
        ActivateActivity.start(activity, data.adId.toInt())
    }
}
