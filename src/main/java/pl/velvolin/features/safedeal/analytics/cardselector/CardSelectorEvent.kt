/*
 * Page view for the card selector screen that carries the optional ad and always sets
 * "delivery_card_screen" to "after_sent" in extra data.
 */
package pl.velvolin.features.safedeal.analytics.cardselector

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.pageview.myaccount.MyAccountPageview

class CardSelectorEvent(ad: Ad? = null) : MyAccountPageview("accepting_delivery_cardselector") {
    companion object {}

    init {
        withAd(ad)
        extraData["delivery_card_screen"] = "after_sent"
    }
}
