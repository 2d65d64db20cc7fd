/*
 * Shows a section heading by resolving the string resource id carried in SectionTitleItem; setText
 * with an Int looks that resource up.
 */
package com.syletia.olx.monetization.presentation.payment

import com.syletia.olx.monetization.binding.VasSectionTitleItemBinding

class SectionTitleViewHolder(
    private val itemBinding: VasSectionTitleItemBinding
) : VasAdapter.BaseViewHolder<VasAdapter.AdapterItem.SectionTitleItem>(itemBinding.root) {

    override fun bind(item: VasAdapter.AdapterItem.SectionTitleItem) {
        itemBinding.messageText.setText(item.title)
    }
}
