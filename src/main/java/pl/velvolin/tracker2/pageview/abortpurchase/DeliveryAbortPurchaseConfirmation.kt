/*
 * Tracks the delivery_abort_purchase_confirmation_page event under MyAccountPageview, calling
 * withAd with the given ad at construction.
 */
package pl.velvolin.tracker2.pageview.abortpurchase

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.pageview.myaccount.MyAccountPageview

class DeliveryAbortPurchaseConfirmation(ad: Ad) : MyAccountPageview("delivery_abort_purchase_confirmation_page") {
    init {
        withAd(ad)
    }
}
