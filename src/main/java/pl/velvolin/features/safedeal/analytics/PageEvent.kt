/*
 * Action event with a name chosen by the caller, tagged with the ad and the last page name.
 */
package pl.velvolin.features.safedeal.analytics

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

class PageEvent(eventName: String, lastPage: String, ad: Ad?) : ActionTracker(eventName) {

    init {
        withAd(ad)
        withLastPageName(lastPage)
    }
}
