/*
 * Fixes FooterStateAdapter to Delivery items and passes context, layout manager and item source
 * straight through, adding no behavior.
 */
package pl.velvolin.adapters.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter2.ItemSource
import pl.velvolin.data.delivery.Delivery

class DeliveryListAdapter(
        context: Context,
        manager: RecyclerView.LayoutManager,
        intermediary: ItemSource<Delivery>
) : FooterStateAdapter<Delivery>(context, manager, intermediary)
