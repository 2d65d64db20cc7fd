/*
 * Action event "delivery_intro_click" that carries only the ad, which may be null.
 */
package pl.velvolin.features.safedeal.analytics.deliveryintro

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

class DeliveryIntroClickEvent(ad: Ad?) :
    ActionTracker("delivery_intro_click") {
    init {
        withAd(ad)
    }
}
