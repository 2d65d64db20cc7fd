/*
 * Binds one value-added-service card in a payment list: its price (with a struck-out original
 * price when discounted), discount percent, label, checkbox, option rows and expiry text. bind
 * reads everything from the item's current option, so it must run again whenever that option
 * changes. Clicks on the card and on the checkbox report the current option through
 * onSelectionChanged. A click on an option row switches the item's current option and then
 * rebinds, reporting the old and the new option first if the card is selected.
 */
package com.syletia.olx.monetization.presentation.payment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.parseAsHtml
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.binding.VasFeatureItemBinding
import com.syletia.olx.monetization.domain.model.Vases
import com.syletia.olx.monetization.domain.model.formatPrice
import com.syletia.olx.monetization.presentation.common.setTextOrHide
import java.util.Locale

class FeatureViewHolder(
    private val binding: VasFeatureItemBinding,
    private val locale: Locale,
    val onSelectionChanged: (plan: Vases.VasOption) -> Unit
) : VasAdapter.BaseViewHolder<VasAdapter.AdapterItem.VasItem>(binding.root) {
    override fun bind(item: VasAdapter.AdapterItem.VasItem) {
        val vas = item.vas
        itemView.isEnabled = vas.current.enabled
        itemView.isSelected = item.isSelected
        itemView.applyActivated(isDiscounted(vas.current))

        binding.featureStrikePrice.run {
            visibility = if (isDiscounted(vas.current)) View.VISIBLE else View.GONE
            val discountPrice = vas.current.discountPrice
            if (discountPrice != null) {
                // The builder starts empty, so prevLen is 0 and the strike covers exactly the
                // original price; SpannedString makes an immutable copy of the result.
                text = SpannableStringBuilder().apply {
                    val spans =  StrikethroughSpan()
                    val prevLen = length
                    append(vas.current.price.formatPrice(locale))
                    setSpan(spans, prevLen, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let { SpannedString(it) }

                // With a discount, the main price shows the discounted amount and the struck line
                // shows the original price.
                binding.featurePrice.text = discountPrice.formatPrice(locale)
            } else {
                // Without a discount price, the main price falls back to the regular price.
                binding.featurePrice.text = vas.current.price.formatPrice(locale)
            }
        }

        binding.featureDiscountPercent.run {
            visibility = if (vas.current.discountPercent != null) View.VISIBLE else View.GONE
            // toInt drops the fraction, so a value of 25.9 is shown as "25%".
            vas.current.discountPercent?.let { text = "${it.toDouble().toInt()}%" }
        }

        binding.featureLabel.text = vas.current.label.parseAsHtml()
        binding.featureCheck.run {
            visibility = if (vas.current.enabled) View.VISIBLE else View.GONE
            isChecked = item.isSelected
            // Listeners are replaced on every bind, so a recycled holder reports the item it
            // currently shows.
            setOnClickListener(PlanClickListener(item, this@FeatureViewHolder, item))
        }

        binding.detailsLayout.run {
            visibility = if (vas.options.size > 1) View.VISIBLE else View.GONE
            // Rows are rebuilt on every bind; without clearing them first, a rebound or recycled
            // card would pile up duplicate rows.
            removeAllViews()

            for (feature in vas.options) {
                inflate(LayoutIds.featureOption).apply {
                    // Highlights the row whose option equals the item's current one.
                    isSelected = feature == vas.current
                    findViewById<TextView>(ViewIds.optionLabel).text =
                        this@run.context.getString(MonetizationStrings.featureDuration, feature.duration)
                    setOnClickListener(OptionClickListener(feature, this@run, item, this@FeatureViewHolder, item))
                    addView(this)
                }
            }
        }

        // Passes null when there is no expiry date.
        binding.featureExpire.setTextOrHide(
            vas.current.expiresAt?.let { itemContext.getString(MonetizationStrings.featureExpire, it) }
        )

        // A tap anywhere on the card reports the same option as a tap on the checkbox.
        itemView.setOnClickListener(CardClickListener(item, this, item))
    }

    private class OptionClickListener(
        private val feature: Vases.VasOption.VasFeature,
        layout: LinearLayout,
        private val item: VasAdapter.AdapterItem.VasItem,
        private val holder: FeatureViewHolder,
        private val anotherItem: VasAdapter.AdapterItem.VasItem
    ) : View.OnClickListener {
        /**
         * Both callbacks run before select, so the first one receives the previously current
         * option and the second the newly chosen one. Nothing is reported when the card is not
         * selected. Rebinding afterwards redraws the prices and rows for the new option.
         */
        override fun onClick(v: View) {
            if (anotherItem.isSelected) {
                holder.onSelectionChanged(item.vas.current)
                holder.onSelectionChanged(feature)
            }
            item.vas.select(feature)
            holder.bind(anotherItem)
        }
    }

    private class CardClickListener(
        private val item: VasAdapter.AdapterItem.VasItem,
        private val holder: FeatureViewHolder,
        anotherItem: VasAdapter.AdapterItem.VasItem
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Reports whichever option is current at click time, so a later option switch is
            // reflected without rebinding this listener.
            holder.onSelectionChanged(item.vas.current)
        }
    }

    private class PlanClickListener(
        private val item: VasAdapter.AdapterItem.VasItem,
        private val holder: FeatureViewHolder,
        anotherItem: VasAdapter.AdapterItem.VasItem
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            holder.onSelectionChanged(item.vas.current)
        }
    }
}
