/*
 * Action event with the fixed name "accepting_delivery_seller_summary_click" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.acceptingdelivery

import pl.velvolin.tracker2.action.ActionTracker

class SellerSummaryClickEvent :
    ActionTracker("accepting_delivery_seller_summary_click")
