/*
 * Binds one bundle option into a list row: its label, the price (regular, or struck through beside
 * a discount price and percent), its enabled feature rows and expiry text, plus activated, enabled
 * and selected states for styling. VasAdapter creates it with the shared locale and selection
 * callback. A tap hands the bound bundle back through that callback.
 */
package com.syletia.olx.monetization.presentation.payment

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.strikeThrough
import androidx.core.view.isVisible
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.binding.VasBundleItemBinding
import com.syletia.olx.monetization.domain.model.Vases.VasOption
import com.syletia.olx.monetization.domain.model.formatPrice
import com.syletia.olx.monetization.presentation.common.setTextOrHide
import java.util.Locale

class BundleViewHolder(
    private val itemBinding: VasBundleItemBinding,
    private val locale: Locale,
    val onSelectionChanged: (VasOption) -> Unit
) : VasAdapter.BaseViewHolder<VasAdapter.AdapterItem.BundleItem>(itemBinding.root) {

    override fun bind(item: VasAdapter.AdapterItem.BundleItem) {
        val bundle = item.bundle
        // Activated marks a discounted bundle, meaning one with a non-null discountPrice.
        itemView.applyActivated(isDiscounted(bundle))
        itemView.isEnabled = bundle.enabled
        itemView.isSelected = item.isSelected

        itemBinding.bundleLabel.text = bundle.label
        itemBinding.bundleStrikePrice.isVisible = isDiscounted(bundle)

        // With a discount, the old price is struck through and the discount price becomes the main
        // price; e.g. price 100 and discountPrice 80 show a crossed-out 100 next to 80.
        if (bundle.discountPrice != null) {
            itemBinding.bundleStrikePrice.text = buildSpannedString {
                strikeThrough {
                    append(bundle.price.formatPrice(locale))
                }
            }
            itemBinding.bundlePrice.text = bundle.discountPrice.formatPrice(locale)
        } else {
            itemBinding.bundlePrice.text = bundle.price.formatPrice(locale)
        }
        // The percent badge is shown only if there is both a discount price and a percent, but its
        // text is set whenever a percent exists.
        itemBinding.bundleDiscountPercent.isVisible = isDiscounted(bundle) && bundle.discountPercent != null
        bundle.discountPercent?.let { percent ->
            itemBinding.bundleDiscountPercent.text =
                percent.toInt().toString() + "%"
        }
        // Rows are recycled, so old feature views must be cleared first or they would pile up on
        // every bind.
        itemBinding.detailsLayout.removeAllViews()
        bundle.features
            .filter { it.enabled }
            .forEach {
                val featureView = itemBinding.detailsLayout.inflate(LayoutIds.row_bundle_feature)
                // Feature labels are parsed as HTML markup.
                featureView.findViewById<TextView>(ViewIds.featureLabel).text = HtmlCompat.fromHtml(it.label, 0)
                itemBinding.detailsLayout.addView(featureView)
            }
        itemBinding.bundleExpire.setTextOrHide(
            bundle.expiresAt?.let { itemContext.getString(MonetizationStrings.bundleExpires, it) }
        )
        // A new listener on each bind captures the current item, so a recycled row reports the
        // bundle it now shows.
        itemView.setOnClickListener(BundleClickListener(item, this))
    }

    private class BundleClickListener(
        private val item: VasAdapter.AdapterItem.BundleItem,
        private val holder: BundleViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.onSelectionChanged.invoke(item.bundle)
        }
    }
}
