/*
 * Base for ad-related actions: each constructor hands the action name to ActionTracker, then
 * attaches either a nullable Ad through withAd or a plain id through withAdId.
 */
package pl.velvolin.tracker2.ad

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

open class AdAction : ActionTracker {
    constructor(actionName: String, ad: Ad?) : super(actionName) {
        withAd(
            ad
        )
    }

    constructor(actionName: String, adId: String) : super(actionName) {
        withAdId(
            adId
        )
    }
}
