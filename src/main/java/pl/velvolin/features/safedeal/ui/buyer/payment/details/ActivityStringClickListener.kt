/*
 * Click listener that dials its stored text through PhoneUtils.dial with the activity, ignoring
 * which view was clicked.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.view.View
import pl.norravia.android.util.PhoneUtils

internal class ActivityStringClickListener(private val text: String, private val activity: PaymentDetailsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        PhoneUtils.dial(activity, text)
    }
}
