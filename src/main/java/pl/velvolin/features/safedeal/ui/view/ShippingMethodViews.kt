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
    val name = when (method) {
        Transaction.ShippingMethod.NOVAPOSHTA -> R.string.delivery_ua_nova_poshta
        Transaction.ShippingMethod.UKRPOSHTA -> R.string.delivery_ua_ukr_poshta
        Transaction.ShippingMethod.JUSTIN -> R.string.delivery_ua_justin
        else -> 0
    }
    view.text = if (name != 0) view.context.getString(name) else null
}
