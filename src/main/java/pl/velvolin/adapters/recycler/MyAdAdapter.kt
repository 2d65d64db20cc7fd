package pl.velvolin.adapters.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import pl.velvolin.data.AdListItem

/**
 * The own-ads list with its loading footer. Rows come from [intermediary]; the changes below go
 * through it and then redraw the list.
 */
class MyAdAdapter(
    context: Context,
    manager: RecyclerView.LayoutManager,
    private val intermediary: MyAdsAdapter
) : FooterStateAdapter<AdListItem>(context, manager, intermediary) {

    fun removeItem(position: Int) {
        intermediary.removeItem(position)
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, item: AdListItem) {
        intermediary.setItem(item, position)
        notifyDataSetChanged()
    }

    fun insertItem(position: Int, item: AdListItem) {
        intermediary.addItem(item, position)
        notifyDataSetChanged()
    }
}
