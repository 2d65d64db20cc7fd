/*
 * Tracks the payment_start action with a single revenue string and the zone id and label.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class PaymentStartWithZone(grossRevenue: String?, zoneId: String?, zoneLabel: String?) :
        ActionTracker("payment_start") {
    init {
        // Keeps only digits, dots and commas, so "1 234,50 PLN" becomes "1234,50".
        addExtra("f_gross_revenue", grossRevenue?.replace("[^\\d.,]".toRegex(), ""))
        withZoneId(zoneId, zoneLabel)
    }
}
