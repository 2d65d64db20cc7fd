/*
 * Fixes FooterStateAdapter to UserWallet.Data.Detail items and passes context, layout manager and
 * item source through unchanged, with no behavior of its own.
 */
package pl.velvolin.adapters.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter2.ItemSource
import pl.velvolin.data.net.responses.UserWallet

class UserWalletAdapter(
        context: Context,
        manager: RecyclerView.LayoutManager,
        intermediary: ItemSource<UserWallet.Data.Detail>
) : FooterStateAdapter<UserWallet.Data.Detail>(context, manager, intermediary)
