/*
 * Tracks the payment_finished action with the transaction, ad, zone, revenue list, quantity,
 * listing-fee visibility and previous touch-point button.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class PaymentFinished(
        transactionId: String?,
        adId: String?,
	    zoneId: String?,
        zoneLabel: String?,
        grossRevenue: List<String>?,
        quantity: String?,
        listingFeeVisibility: Boolean?
        ) : ActionTracker("payment_finished") {
    init {
        withTransactionId(transactionId)
        withAdId(adId)
        withZoneId(zoneId, zoneLabel)
        // Joins the amounts as "[a, b]", then strips every character except digits, dots, commas
        // and brackets. For example, ["12.50 PLN","3"] becomes "[12.50,3]", and a null list stays
        // null.
        addExtra("f_gross_revenue", grossRevenue?.joinToString(prefix = "[", postfix = "]")?.replace("[^\\[\\d.,\\]]".toRegex(), ""))
        addExtra("f_quantity", quantity)
        withListingFeeVisibility(listingFeeVisibility)
        withPreviousTouchPointButton()
    }
}
