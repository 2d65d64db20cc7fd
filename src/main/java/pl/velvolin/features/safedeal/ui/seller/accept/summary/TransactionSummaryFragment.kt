/*
 * Shows the last step of the seller's accept flow, using the view model shared with the other
 * steps through Koin's sharedViewModel. It fills the ad title, the total price, the pickup point
 * and the masked payout card from that view model. The button hands the confirmation to the view
 * model's confirmTransaction. Only the user model is observed, so a change to the transaction or
 * to the selected card shows only on the next bind.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.velvolin.extensions.formatPriceInt
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.ui.seller.accept.TransactionAcceptViewModel

/**
 * Last step of the seller accept flow: the order, where it goes and the payout card, with the
 * button that confirms the order.
 */
class TransactionSummaryFragment : Fragment() {

    /**
     * The view model comes from the host activity's scope, so the transaction and the card chosen
     * on the earlier steps are visible here.
     */
    private val viewModel: TransactionAcceptViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transaction_summary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.actionButton).setOnClickListener { viewModel.confirmTransaction() }
        // Each userModel emission redraws every field, not only the address.
        viewLifecycleOwner.observe(viewModel.userModel) { bind(view) }
        // Fills the view at once, without waiting for the observer's first delivery.
        bind(view)
    }

    private fun bind(view: View) {
        val transaction = viewModel.transaction
        val user = viewModel.userModel.value
        view.findViewById<TextView>(R.id.adTitle).text = transaction?.ad?.title.orEmpty()
        // toInt drops any fraction of the amount before formatting. A missing transaction, cost or
        // amount leaves the field empty.
        view.findViewById<TextView>(R.id.priceText).text = transaction?.cost?.total?.amount?.toInt()?.formatPriceInt().orEmpty()
        view.findViewById<TextView>(R.id.recipientText).text =
            listOfNotNull(user?.city?.name, user?.postOffice?.name).joinToString(", ")
        view.findViewById<TextView>(R.id.cardText).text = viewModel.selectedCard?.masked.orEmpty()
    }

    companion object {
        fun newInstance() = TransactionSummaryFragment()
    }
}
