/*
 * Action event named "accepting_delivery_addcard_click", which is the same name
 * AcceptingDeliveryAddCardClickEvent sends.
 */
package pl.velvolin.features.safedeal.analytics.selleraccept

import pl.velvolin.tracker2.action.ActionTracker

class AcceptingAddCardClickEvent :
    ActionTracker("accepting_delivery_addcard_click")
