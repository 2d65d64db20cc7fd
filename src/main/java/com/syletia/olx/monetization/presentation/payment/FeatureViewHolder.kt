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
import com.syletia.olx.monetization.binding.CardCheckBoxBinding
import com.syletia.olx.monetization.domain.model.Vases
import com.syletia.olx.monetization.domain.model.formatPrice
import com.syletia.olx.monetization.presentation.common.setOptionalText
import java.util.Locale

/**
 * Card for one feature item. Choosing an option updates the item in place and rebinds; selection
 * is reported through onSelectionChanged.
 */
class FeatureViewHolder(
    private val binding: CardCheckBoxBinding,
    private val locale: Locale,
    val onSelectionChanged: (plan: Vases.VasOption) -> Unit
) : VasAdapter.BaseViewHolder<VasAdapter.AdapterItem.FeatureItem>(binding.root) {
    override fun bind(item: VasAdapter.AdapterItem.FeatureItem) {
        val vas = item.vas
        itemView.isEnabled = vas.discountPrice.isEnabled
        itemView.isSelected = item.selected
        itemView.setDiscounted(vas.discountPrice.isDiscounted)

        binding.featureStrikePrice.run {
            // The struck-through price is shown only when the option is discounted. Its text is
            // set only when a discount price exists.
            visibility = if (vas.discountPrice.isDiscounted) View.VISIBLE else View.GONE
            val discountPrice = vas.discountPrice.discountPrice
            if (discountPrice != null) {
                text = SpannableStringBuilder().apply {
                    val spans =  StrikethroughSpan()
                    // On a fresh builder prevLen is 0, so the strikethrough covers the whole
                    // formatted regular price.
                    val prevLen = length
                    append(formatPrice(vas.discountPrice.price, locale))
                    setSpan(spans, prevLen, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let { SpannedString(it) }

                // With a discount, the main price shows the discount price and the regular price
                // appears struck through.
                binding.featurePrice.text = formatPrice(discountPrice, locale)
            } else {
                binding.featurePrice.text = formatPrice(vas.discountPrice.price, locale)
            }
        }

        binding.featureDiscountPercent.run {
            visibility = if (vas.discountPrice.discountPercent != null) View.VISIBLE else View.GONE
            // Fractions are truncated, not rounded. For example, 33.7 shows as "33%".
            vas.discountPrice.discountPercent?.let { text = "${it.toDouble().toInt()}%" }
        }

        binding.featureLabel.text = vas.discountPrice.label.parseAsHtml()
        binding.featureCheck.run {
            visibility = if (vas.discountPrice.isEnabled) View.VISIBLE else View.GONE
            isChecked = item.selected
            // Listeners are replaced on every bind, so they always refer to the item last bound.
            setOnClickListener(PlanClickListener(item, this@FeatureViewHolder, item))
        }

        binding.detailsLayout.run {
            // The option list shows only when there are at least two options to choose from.
            visibility = if (vas.discountedList.size > 1) View.VISIBLE else View.GONE
            // Holders are recycled, so old rows are cleared before inflating the rows for this
            // item.
            removeAllViews()

            for (feature in vas.discountedList) {
                inflate(LayoutIds.featureOption).apply {
                    // The row equal to the current option is highlighted.
                    isSelected = feature == vas.discountPrice
                    findViewById<TextView>(ViewIds.optionLabel).text =
                        this@run.context.getString(MonetizationStrings.featureDuration, feature.duration)
                    setOnClickListener(OptionClickListener(feature, this@run, item, this@FeatureViewHolder, item))
                    addView(this)
                }
            }
        }

        binding.featureExpire.setOptionalText(
            vas.discountPrice.expiresAt?.let { itemContext.getString(MonetizationStrings.featureExpire, it) }
        )

        itemView.setOnClickListener(CardClickListener(item, this, item))
    }

    private class OptionClickListener(
        private val feature: Vases.VasOption.VasFeature,
        layout: LinearLayout,
        private val item: VasAdapter.AdapterItem.FeatureItem,
        private val holder: FeatureViewHolder,
        private val anotherItem: VasAdapter.AdapterItem.FeatureItem
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // A selected card reports twice: first the current option, then the newly chosen one.
            // An unselected card reports nothing and only switches its option.
            if (anotherItem.selected) {
                holder.onSelectionChanged(item.vas.discountPrice)
                holder.onSelectionChanged(feature)
            }
            item.vas.select(feature)
            // Rebinding refreshes the prices, label and highlighted row for the new option.
            holder.bind(anotherItem)
        }
    }

    private class CardClickListener(
        private val item: VasAdapter.AdapterItem.FeatureItem,
        private val holder: FeatureViewHolder,
        anotherItem: VasAdapter.AdapterItem.FeatureItem
    ) : View.OnClickListener {
        /**
         * Tapping the card reports the current option, the same as the check box.
         */
        override fun onClick(v: View) {
            holder.onSelectionChanged(item.vas.discountPrice)
        }
    }

    private class PlanClickListener(
        private val item: VasAdapter.AdapterItem.FeatureItem,
        private val holder: FeatureViewHolder,
        anotherItem: VasAdapter.AdapterItem.FeatureItem
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            holder.onSelectionChanged(item.vas.discountPrice)
        }
    }
}
