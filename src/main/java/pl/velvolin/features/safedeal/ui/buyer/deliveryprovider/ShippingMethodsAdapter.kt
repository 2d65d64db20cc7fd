/*
 * Shows a fixed list of shipping methods with single selection. Each row binds its method and is
 * marked selected when its position equals selectedPosition. A click stores that position, rebinds
 * every row so the previous highlight clears, and then reports the method to the optional
 * callback.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.norravia.cee.databinding.ShippingMethodItemBinding
import pl.velvolin.features.safedeal.domain.model.ShippingMethods.ShippingMethod

class ShippingMethodsAdapter(
    private val items: List<ShippingMethod>,
    private val onItemClick: ((ShippingMethod) -> Unit)?
) : RecyclerView.Adapter<ShippingMethodsAdapter.ShippingMethodViewHolder>() {

    /**
     * NO_POSITION means nothing is selected yet, so no row is highlighted at first.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private var binding: ShippingMethodItemBinding? = null
    private fun getBinding() : ShippingMethodItemBinding = requireNotNull(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingMethodViewHolder {
        binding = ShippingMethodItemBinding.inflate(LayoutInflater.from(parent.context))
        return ShippingMethodViewHolder(getBinding())
    }

    override fun onBindViewHolder(holder: ShippingMethodViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    inner class ShippingMethodViewHolder(
        private val binding: ShippingMethodItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(shippingMethod: ShippingMethod, position: Int) {
            binding.setShippingMethod(shippingMethod)
            // Set on every bind because holders are recycled; for example, with selection 2,
            // binding position 2 marks the row and positions 0 and 1 clear it.
            binding.container.isSelected = (selectedPosition == position)
            binding.executePendingBindings()

            itemView.setOnClickListener {
                selectedPosition = position
                // A full refresh rebinds all rows, which is what removes the highlight from the
                // previously selected one.
                notifyDataSetChanged()
                onItemClick?.invoke(shippingMethod)
            }
        }
    }
}
