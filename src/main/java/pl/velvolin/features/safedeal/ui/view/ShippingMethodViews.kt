@file:JvmName("ShippingMethodViews")

package pl.velvolin.features.safedeal.ui.view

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
