/*
 * Shows a list of payment methods in a RecyclerView and keeps at most one row highlighted. Items
 * arrive through updateItems, and the highlight comes from selectPaymentMethod or from a row tap.
 * Both paths change only adapter state and then redraw every row with notifyDataSetChanged, so
 * bind reads selectedPosition afresh each time. A row tap also hands the item to the optional
 * onItemClick callback. Tapping a row's tooltip icon shows the item's description and sends a card
 * or cash-on-delivery analytics event.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravia.ui.widget.showTooltialog
import pl.norravia.cee.databinding.PaymentMethodItemBinding
import pl.velvolin.features.safedeal.analytics.payment.CodPaymentClickEvent
import pl.velvolin.features.safedeal.analytics.payment.PayByCardClickEvent
import pl.velvolin.features.safedeal.domain.model.PaymentMethods
import pl.velvolin.features.safedeal.domain.model.Transaction

class PaymentMethodAdapter(
    private val onItemClick: ((item: PaymentMethods.PaymentMethod) -> Unit)?
) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    private var items: List<PaymentMethods.PaymentMethod> = emptyList()
    /**
     * Index into items of the highlighted row, where -1 means that no row matches in bind.
     * updateItems does not reset it, so it keeps the same index in the new list.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: PaymentMethodItemBinding = PaymentMethodItemBinding.inflate(inflater, parent, false)
        return PaymentMethodViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    fun selectPaymentMethod(paymentMethod: Transaction.PaymentMethod) {
        // indexOfFirst returns -1 when no item has this type, which clears the highlight. With
        // duplicate types, the first match wins.
        selectedPosition = items.indexOfFirst { it.type == paymentMethod }
        notifyDataSetChanged()
    }

    fun updateItems(items: List<PaymentMethods.PaymentMethod>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class PaymentMethodViewHolder(private val binding: PaymentMethodItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PaymentMethods.PaymentMethod, position: Int) {
            // The highlight is drawn through the root view's selected state, so the layout's
            // selectors decide how a chosen row looks.
            val isSelected = position == selectedPosition
            binding.setPaymentMethod(item)
            binding.root.isSelected = isSelected
            // Applies the bound item at once instead of on the next frame, so a recycled holder
            // does not briefly show the previous item.
            binding.executePendingBindings()

            binding.tooltipIcon.setOnClickListener { view ->
                view.showTooltialog(text = item.description, isDismissible = true)
                trackPaymentMethodSelection(item, view)
            }

            // The captured position stays current because every change in this adapter rebinds all
            // rows through notifyDataSetChanged.
            binding.root.setOnClickListener {
                selectedPosition = position
                notifyDataSetChanged()
                // When onItemClick is null, the tap only moves the highlight.
                onItemClick?.invoke(item)
            }
        }

        /**
         * Only CREDIT_CARD and CASH_ON_DELIVERY send an event, and every other type is ignored.
         */
        private fun trackPaymentMethodSelection(item: PaymentMethods.PaymentMethod, view: View) {
            when (item.type) {
                Transaction.PaymentMethod.CREDIT_CARD -> view.context.let { PayByCardClickEvent().track(it) }
                Transaction.PaymentMethod.CASH_ON_DELIVERY -> view.context.let { CodPaymentClickEvent().track(it) }
                else -> {
                }
            }
        }

    }
}
