/*
 * Action event with the fixed name "accepting_delivery_contactinfo_click" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.acceptingdelivery

import pl.velvolin.tracker2.action.ActionTracker

class AcceptingDeliveryContactInfoClickEvent :
    ActionTracker("accepting_delivery_contactinfo_click")
