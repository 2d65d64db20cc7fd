/*
 * Shows a paged list of Transaction rows, building each TransactionViewHolder with the adapter's
 * seller flag and action listener. Rows are matched by id, and a matched row is rebound only when
 * the whole transaction differs by equality.
 */
package pl.velvolin.features.safedeal.ui.transaction.list.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import pl.velvolin.features.safedeal.domain.model.Transaction

class TransactionAdapter(
    private val isSeller: Boolean,
    private val callback: TransactionActionListener,
) :
    PagedListAdapter<Transaction, TransactionViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TransactionViewHolder(parent, isSeller, callback)

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = getItem(position)
        // getItem yields null for a placeholder that is not loaded yet, and such a row is left
        // unbound until its data arrives.
        item?.run { holder.bind(this) }
    }

    /**
     * Receives the row's current Transaction for each tap, as set up by
     * TransactionViewHolder.bind.
     */
    interface TransactionActionListener {
        fun onItemClick(item: Transaction)
        fun onActionClick(item: Transaction)
        fun onDetailsClick(item: Transaction)
        fun onTrackClick(item: Transaction)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Transaction>() {
            override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
                return oldItem == newItem
            }

            // Matching by id makes an updated transaction animate as a change of the same row
            // rather than a removal plus insertion.
            override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
