/*
 * Recycler adapter for wallet detail rows. Each row shows its kind as the title, an amount
 * formatted by WalletText, and an expiry date.
 */
package pl.velvolin.settings.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sirmamobile.prodavalnik.R
import pl.velvolin.adapters.recycler.DataListAdapter
import pl.velvolin.adapters.recycler.k.PaymentViewHolder
import pl.velvolin.data.net.responses.UserWallet
import pl.velvolin.data.net.responses.WalletText

class WalletAdapter(private val context: Context, private val walletText: WalletText, items: MutableList<UserWallet.Data.Detail>)
    : DataListAdapter<UserWallet.Data.Detail, PaymentViewHolder>(items) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Clears the list returned by getItems in place.
     */
    override fun clear() {
        getItems().clear()
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = inflater.inflate(R.layout.listitem_olx_wallet_item, parent, false)
        return PaymentViewHolder(view)
    }

    override fun bindItem(viewHolder: PaymentViewHolder, position: Int) {
        val detail = getItem(position)

        viewHolder.title.text = detail.kind
        viewHolder.amount.text = this.walletText.text(detail)
        // Only the exact string 9999-12-31 marks a non-expiring entry and shows the forever label.
        // Any other value is shown unchanged.
        if (detail.expiration == "9999-12-31") {
            viewHolder.validDate.text = context.getString(R.string.wallet_forever)
        } else {
            viewHolder.validDate.text = detail.expiration
        }
    }

    companion object;
}
