/*
 * Forwards a non-null message to BaseDeliveryActivity.showMessage; a null message is ignored and
 * nothing is shown.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity

internal object ShowMessage : (String?) -> Unit {
    override fun invoke(message: String?) {
        message?.also { BaseDeliveryActivity.showMessage(it) }
    }
}
