/*
 * Action event with the fixed name "accepting_delivery_addcard_click" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.acceptingdelivery

import pl.velvolin.tracker2.action.ActionTracker

class AcceptingDeliveryAddCardClickEvent :
    ActionTracker("accepting_delivery_addcard_click")
