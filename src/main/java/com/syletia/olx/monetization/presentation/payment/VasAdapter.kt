/*
 * Flattens a VasDto into one RecyclerView list: an ad title, a bundles heading with bundle rows,
 * then a VAS heading with feature rows. submitData rebuilds the whole list and redraws everything.
 * getItemViewType and onCreateViewHolder agree through the shared itemTypes array, and each holder
 * casts its item back in bindItem. Selection taps go to the onSelectionChanged callback given to
 * the bundle and feature holders; the adapter keeps only the selected flags computed in
 * submitData.
 */
package com.syletia.olx.monetization.presentation.payment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.binding.VasBundleItemBinding
import com.syletia.olx.monetization.binding.VasFeatureItemBinding
import com.syletia.olx.monetization.binding.VasSectionTitleItemBinding
import com.syletia.olx.monetization.binding.VasTitleItemBinding
import com.syletia.olx.monetization.domain.model.Vases.VasOption
import java.util.Locale

@SuppressLint("NotifyDataSetChanged")
class VasAdapter(
    private val locale: Locale,
    private val onSelectionChanged: (VasOption) -> Unit
) : RecyclerView.Adapter<VasAdapter.BaseViewHolder<*>>() {

    // The index of an item class in this array is its view type
    private val itemTypes = arrayOf(
        AdapterItem.TitleItem::class,
        AdapterItem.SectionTitleItem::class,
        AdapterItem.BundleItem::class,
        AdapterItem.VasItem::class
    )

    private var items: List<AdapterItem> = emptyList()

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        holder.bindItem(items[position])
    }

    /**
     * viewType is an index into itemTypes, so a new AdapterItem subclass needs both an array entry
     * and a branch here. Without the entry, getItemViewType returns -1 and the array lookup here
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        when (itemTypes[viewType]) {
            AdapterItem.TitleItem::class -> TitleViewHolder(
                VasTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            AdapterItem.SectionTitleItem::class -> SectionTitleViewHolder(
                VasSectionTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            AdapterItem.BundleItem::class -> BundleViewHolder(
                VasBundleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                locale,
                onSelectionChanged
            )
            AdapterItem.VasItem::class -> FeatureViewHolder(
                VasFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                locale,
                onSelectionChanged
            )
            else -> error("Unknown adapter item type")
        }

	/**
	 * Each call replaces the whole list; e.g. 2 bundles and 3 vases give 8 items, with bundles at
	 * positions 2 and 3 and vases at 5 to 7. Both headings are added even when their list is
	 * empty.
	 */
	fun submitData(data: VasDto, selectedProducts: List<VasOption>) {
        val itemList = mutableListOf<AdapterItem>()
        itemList.add(AdapterItem.TitleItem(data.adName))

        itemList.add(AdapterItem.SectionTitleItem(MonetizationStrings.bundlesSectionTitle))
        itemList.addAll(data.bundles.map {
            AdapterItem.BundleItem(
                bundle = it,
                isSelected = selectedProducts.any { selection -> selection.productId == it.productId })
        })
        itemList.add(AdapterItem.SectionTitleItem(MonetizationStrings.vasesSectionTitle))
        itemList.addAll(data.vases.map {
            AdapterItem.VasItem(
                vas = it,
                isSelected = selectedProducts.any { selection -> it.options.any { it.productId == selection.productId } })
        })
        items = itemList
        // Rebinds every row, since no diff is computed.
        notifyDataSetChanged()
	}

    override fun getItemViewType(position: Int): Int = itemTypes.indexOf(items[position]::class)

    override fun getItemCount(): Int = items.size

    abstract class BaseViewHolder<T>(
        private val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        /**
         * This unchecked cast relies on onCreateViewHolder pairing each holder with its item
         * class; a mismatch fails with ClassCastException inside the subclass's bind.
         */
        fun bindItem(item: AdapterItem) {
            @Suppress("UNCHECKED_CAST")
            bind(item as T)
        }

        abstract fun bind(item: T)

        protected val itemContext: Context get() = itemView.context
    }

    sealed class AdapterItem {
        data class TitleItem(val title: String) : AdapterItem()

        data class SectionTitleItem(@StringRes val title: Int) : AdapterItem()

        data class BundleItem(val bundle: VasOption.Bundle, val isSelected: Boolean) : AdapterItem()

        data class VasItem(val vas: VasOptions, val isSelected: Boolean) : AdapterItem()
    }
}
