/*
 * Action event for answering yes on the abort-purchase confirmation; the nullable ad is passed to
 * withAd at construction.
 */
package pl.velvolin.tracker2.event.abortpurchase

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

class AbortPurchaseConfirmationYesClick(ad: Ad?) : ActionTracker("delivery_abort_purchase_confirmation_page_yes") {
    init {
        withAd(ad)
    }
}
