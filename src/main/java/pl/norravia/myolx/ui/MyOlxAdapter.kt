/*
 * Shows the menu as a flat list: bindData swaps in the whole entry list and redraws it. Each row's
 * isSection flag decides its view type, which picks the binding class inflated and the branch that
 * fills it. Entry rows pass their MenuItem to onItemClick when tapped.
 */
package pl.norravia.myolx.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.norravia.databinding.DataBindable
import pl.norravia.cee.databinding.MyOlxListItemBinding
import pl.norravia.cee.databinding.MyOlxSectionItemBinding
import pl.norravia.myolx.data.MenuItem

/**
 * The account tab's menu: section headers and entries with their counters. The view model's menu
 * list reaches it through the binding (DataBindable).
 */
class MyOlxAdapter : RecyclerView.Adapter<MyOlxAdapter.Holder>(), DataBindable<List<MenuEntry>> {

    private var entries: List<MenuEntry> = emptyList()

    var onItemClick: ((MenuItem) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(data: List<MenuEntry>) {
        entries = data
        // The list is replaced wholesale, so every row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = entries.size

    override fun getItemViewType(position: Int) =
        if (entries[position].menuItem.isSection) TYPE_SECTION else TYPE_ENTRY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            if (viewType == TYPE_SECTION) MyOlxSectionItemBinding.inflate(inflater, parent, false)
            else MyOlxListItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = entries[position]
        when (val binding = holder.binding) {
            is MyOlxSectionItemBinding -> {
                binding.title.setText(entry.menuItem.titleRes())
                binding.description.visibility = View.GONE
            }
            is MyOlxListItemBinding -> {
                binding.itemText.setText(entry.menuItem.titleRes())
                // A badge needs both flags: an entry with visible true and count 0 hides it, and
                // so does count 3 with visible false.
                val showBadge = entry.visible && entry.count > 0
                binding.badgeText.visibility = if (showBadge) View.VISIBLE else View.GONE
                // Text and background are set only when the badge shows. Visibility is set on
                // every bind, so a recycled row never shows a stale count.
                if (showBadge) {
                    binding.badgeText.text = entry.count.toString()
                    binding.badgeText.setBackgroundResource(entry.iconResId)
                }
                // onItemClick is read at click time, so it may be set after binding; while it is
                // null, a click does nothing. Section rows get no listener.
                binding.root.setOnClickListener { onItemClick?.invoke(entry.menuItem) }
            }
        }
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val TYPE_SECTION = 0
        const val TYPE_ENTRY = 1
    }
}
