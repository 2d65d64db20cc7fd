/*
 * Fixes FooterStateAdapter to UserPayment items and passes context, layout manager and item source
 * through unchanged, adding no behavior.
 */
package pl.velvolin.adapters.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter2.ItemSource
import pl.velvolin.data.openapi.UserPayment

class UserPaymentAdapter(
        context: Context,
        manager: RecyclerView.LayoutManager,
        intermediary: ItemSource<UserPayment>
) : FooterStateAdapter<UserPayment>(context, manager, intermediary)
