/*
 * Tracks the payment_start action with the previous touch-point button, the revenue list, the
 * quantity and the visibility.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class PaymentStartWithVisibility(grossRevenue: List<String>?, quantity: String?, visibility: Boolean?) :
        ActionTracker("payment_start") {
    init {
        withPreviousTouchPointButton()
        // Joins the amounts as "[a, b]" without filtering them, so ["9 PLN"] is sent as "[9 PLN]".
        addExtra("f_gross_revenue", grossRevenue?.joinToString(prefix = "[", postfix = "]"))
        addExtra("f_quantity", quantity)
        addExtra("lf_visibility", visibility?.toString())
    }
}
