@file:JvmName("PaymentMethodViews")

package pl.velvolin.features.safedeal.ui.view

import android.view.View
import android.widget.ImageView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.features.safedeal.domain.model.Transaction

/**
 * Shows the icon of a payment method; the view is hidden for a method without one.
 */
fun getPaymentIcon(view: ImageView, type: Transaction.PaymentMethod?) {
    val icon = when (type) {
        Transaction.PaymentMethod.CREDIT_CARD -> R.drawable.logo_mastercard
        else -> 0
    }
    view.setImageResource(icon)
    view.visibility = if (icon != 0) View.VISIBLE else View.GONE
}
