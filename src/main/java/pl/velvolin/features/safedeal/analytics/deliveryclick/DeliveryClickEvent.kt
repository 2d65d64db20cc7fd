/*
 * Action event "delivery_click" that carries the optional ad, uses statusCode as the delivery
 * state and records the touch point button name that the caller passes in.
 */
package pl.velvolin.features.safedeal.analytics.deliveryclick

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

class DeliveryClickEvent(
    ad: Ad?,
    statusCode: String,
    touchPoint: String
) :
    ActionTracker("delivery_click") {
    init {
        withAd(ad)
        withDeliveryState(statusCode)
        withTouchPointButton(touchPoint)
    }
}
