/*
 * Shows a percentage discount badge on an ad view when its previous price is higher than the
 * current one, inflating the badge from a stub.
 */
@file:JvmName("DiscountBadgeUtils")

package pl.velvolin.app.ad.fragment

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.previousPriceAsFloat
import pl.velvolin.extensions.priceAsFloat
import kotlin.math.roundToInt

fun showDiscountBadge(view: View, ad: Ad) {
    val previous = ad.previousPriceAsFloat
    val current = ad.priceAsFloat

    if (previous > 0) {
        // For example, a previous price of 200 and a current price of 150 give 50 / 200 * 100 =
        // 25. A price increase gives a negative percent, so no badge is shown.
        val percent = ((previous - current) / previous * 100).roundToInt()

        if (percent > 0) {
            val stub = view.findViewById<ViewStub>(R.id.discountBadgeStub)
            val inflated = stub?.inflate()
            val textView = inflated?.findViewById<TextView>(R.id.discountBadgeText)
            textView?.text = view.context.getString(R.string.discount_savings_percent, percent.toString())
        }
    }
}
