/*
 * Shows a list of integer capacities as selectable chips. updateItems stores the list and turns
 * the selected value into a position. onBindViewHolder marks the chip at that position as
 * selected. A tap on a chip sends its capacity value, not its position, to the callback given to
 * the constructor.
 */
package com.syletia.olx.monetization.presentation.variants

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syletia.olx.monetization.databinding.CapacityChipItemBinding

internal class ChipAdapter(private val onItemClicked: (Int) -> Unit) : RecyclerView.Adapter<ChipAdapter.ChipViewHolder>() {

    private var items: List<Int> = emptyList()
    /**
     * Position of the selected chip in items, or -1 when the selected value is not in the list.
     */
    private var selectedIndex = 0

    class ChipViewHolder(
        private val itemBinding: CapacityChipItemBinding,
        private val onItemClicked: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(
            capacity: Int,
            selected: Boolean
        ) {
            itemBinding.capacityLabel.text = capacity.toString()
            itemView.isSelected = selected
            itemView.setOnClickListener { onItemClicked(capacity) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChipViewHolder {
        return ChipViewHolder(
            CapacityChipItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClicked
        )
    }

    override fun onBindViewHolder(
        holder: ChipViewHolder,
        position: Int
    ) {
        holder.bind(items[position], selectedIndex == position)
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(
        items: List<Int>,
        selected: Int
    ) {
        // indexOf returns -1 when the value is missing, so no chip is marked. For example, items
        // [10, 20, 30] with selected 20 give index 1.
        val selectedIndex = items.indexOf(selected)
        // Skips rebinding when the list contents (by equals) and the selected position are both
        // unchanged.
        if (this.items == items && this.selectedIndex == selectedIndex) {
            return
        }
        this.items = items
        this.selectedIndex = selectedIndex
        // Rebinds every row, so the chip that was selected before and the newly selected chip both
        // refresh.
        notifyDataSetChanged()
    }
}
