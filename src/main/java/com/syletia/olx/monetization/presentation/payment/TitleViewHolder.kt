/*
 * Shows the ad name from TitleItem as plain text in the list's first row.
 */
package com.syletia.olx.monetization.presentation.payment

import com.syletia.olx.monetization.binding.VasTitleItemBinding

class TitleViewHolder(
    private val itemBinding: VasTitleItemBinding
) : VasAdapter.BaseViewHolder<VasAdapter.AdapterItem.TitleItem>(itemBinding.root) {

    override fun bind(item: VasAdapter.AdapterItem.TitleItem) {
        itemBinding.title.text = item.title
    }
}
