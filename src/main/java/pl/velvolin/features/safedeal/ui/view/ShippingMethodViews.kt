@file:JvmName("ShippingMethodViews")

package pl.velvolin.features.safedeal.ui.view

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.sirmamobile.prodavalnik.R
import pl.velvolin.features.safedeal.domain.model.Transaction

/**
 * The carrier's logo; 0 (no drawable) for a carrier without one.
 */
@DrawableRes
fun Transaction.ShippingMethod.getLogoIcon(): Int = when (this) {
    Transaction.ShippingMethod.NOVAPOSHTA -> R.drawable.logo_nova_poshta
    Transaction.ShippingMethod.UKRPOSHTA -> R.drawable.logo_ukr_poshta
    Transaction.ShippingMethod.JUSTIN -> R.drawable.logo_justin
    Transaction.ShippingMethod.SAINT, Transaction.ShippingMethod.UNKNOWN -> 0
}

/**
 * Shows the carrier's logo; the view is cleared for a carrier without one.
 */
fun setShippingMethodLogo(view: ImageView, method: Transaction.ShippingMethod?) {
    view.setImageResource(method?.getLogoIcon() ?: 0)
}

/**
 * Shows the carrier's name; empty for a carrier without one.
 */
fun setShippingMethodName(view: TextView, method: Transaction.ShippingMethod?) {
    val name = method?.getNameRes() ?: 0
    view.text = if (name != 0) view.context.getString(name) else null
}

private fun Transaction.ShippingMethod.getNameRes(): Int = when (this) {
    Transaction.ShippingMethod.NOVAPOSHTA -> R.string.delivery_ua_nova_poshta
    Transaction.ShippingMethod.UKRPOSHTA -> R.string.delivery_ua_ukr_poshta
    Transaction.ShippingMethod.JUSTIN -> R.string.delivery_ua_justin
    else -> 0
}

private fun TextView.setCarrierText(method: Transaction.ShippingMethod?, format: Int) {
    val name = method?.getNameRes() ?: 0
    text = if (name != 0) context.getString(format, context.getString(name)) else null
}

/**
 * "Send with" and the carrier's name; empty for a carrier without one.
 */
fun setSendWith(view: TextView, method: Transaction.ShippingMethod?) =
    view.setCarrierText(method, R.string.safedeal_send_with)

/**
 * Where to hand in the parcel for the carrier; empty for a carrier without one.
 */
fun setPostingInstructions(view: TextView, method: Transaction.ShippingMethod?) =
    view.setCarrierText(method, R.string.safedeal_posting_instructions)

/**
 * The waybill number under the carrier's tracking label; empty without a number or carrier label.
 */
fun setShippingProviderWaybillNumber(view: TextView, method: Transaction.ShippingMethod?, number: String?) {
    val label = when (method) {
        Transaction.ShippingMethod.NOVAPOSHTA -> R.string.delivery_details_tracking_label_with_value_nova_poshta
        Transaction.ShippingMethod.UKRPOSHTA -> R.string.delivery_details_tracking_label_with_value_ukr_poshta
        Transaction.ShippingMethod.JUSTIN -> R.string.delivery_details_tracking_label_with_value_justin
        else -> 0
    }
    view.text = if (label != 0 && number != null) view.context.getString(label, number) else null
}

/**
 * The carrier's logo, as the transaction details show it.
 */
fun bindShippingMethod(view: ImageView, method: Transaction.ShippingMethod?) = setShippingMethodLogo(view, method)

/**
 * The carrier's name, as the transaction details' shipping title.
 */
fun bindShippingTitle(view: TextView, method: Transaction.ShippingMethod?) = setShippingMethodName(view, method)

/**
 * "Send with" and the carrier's name, under the shipping title.
 */
fun bindShippingSubtitle(view: TextView, method: Transaction.ShippingMethod?) = setSendWith(view, method)

/**
 * Where to hand in the parcel, above the buyer's actions.
 */
fun bindActionLabel(view: TextView, method: Transaction.ShippingMethod?) = setPostingInstructions(view, method)

/**
 * The number the view holds, under the carrier's tracking label; empty without a number.
 */
fun bindChequeNumber(view: TextView, method: Transaction.ShippingMethod?) =
    setShippingProviderWaybillNumber(view, method, view.text?.toString()?.takeIf { it.isNotEmpty() })

/**
 * The seller is told where to hand in the parcel; the buyer which carrier brings it.
 */
fun bindStatusText(view: TextView, isSeller: Boolean, method: Transaction.ShippingMethod?) =
    if (isSeller) setPostingInstructions(view, method) else setSendWith(view, method)
