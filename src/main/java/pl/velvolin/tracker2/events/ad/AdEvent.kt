/*
 * Base for ad action events; attaches the given ad at construction.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

abstract class AdEvent(actionType: String, ad: Ad?) : ActionTracker(actionType) {
    init {
        withAd(ad)
    }
}
