/*
 * Binds TopUpAccount items to RecyclerView rows. Each row shows the price and an optional bonus
 * line, and a tap passes the item id to the callback supplied by the owner. setItems replaces the
 * whole list at once.
 */
package com.syletia.olx.monetization.presentation.topup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.databinding.TopUpItemBinding
import com.syletia.olx.monetization.domain.model.TopUpAccount

class TopUpsAdapter(
    private val onItemClicked: (String) -> Unit
) : RecyclerView.Adapter<TopUpsAdapter.TopUpViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var topUps = emptyList<TopUpAccount>()

    override fun onBindViewHolder(holder: TopUpViewHolder, position: Int) {
        holder.bind(topUps[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopUpViewHolder {
        val itemBinding = TopUpItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopUpViewHolder(
            itemBinding,
            onItemClicked
        )
    }

    fun setItems(topUps: List<TopUpAccount>) {
        // An equal list is skipped without a redraw. Any difference refreshes every row through
        // notifyDataSetChanged.
        if (this.topUps != topUps) {
            this.topUps = topUps
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = topUps.size

    class TopUpViewHolder(
        private val itemBinding: TopUpItemBinding,
        private val onItemClicked: (String) -> Unit
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        companion object

        fun bind(item: TopUpAccount) {
            itemBinding.topUpValue.text = item.price
            // A null bonus leaves the bonus text empty.
            itemBinding.bonusValue.text = item.bonus?.let {
                // Integer division drops the remainder. For example, a bonus of 250 gives 2, and
                // the text reads "+ 2 " followed by the plural chosen for 2.
                val bonusLabel = it.toInt() / 100
                val quantityString = itemBinding.bonusValue.context.resources.getQuantityString(
                    R.plurals.top_up_bonus_points,
                    bonusLabel
                )
                "+ $bonusLabel $quantityString"
            }

            // The listener is set again on every bind, so a recycled holder always reports the
            // item it currently shows.
            itemView.setOnClickListener {
                onItemClicked(item.id)
            }
        }
    }
}
