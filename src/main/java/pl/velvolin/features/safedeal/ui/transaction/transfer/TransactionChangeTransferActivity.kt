/*
 * Shows the screen for changing the payout transfer and drives it from the transfer view model's
 * state. onCreate sets the layout and toolbar, tracks a page view on first creation only, and then
 * subscribes to state. A Cancelled state passes the view model's user model to the cards view
 * model and adds the transfer-details fragment built from that model's iframe. Completed shows the
 * content, while Idle and Failed hide it, and Failed also opens an error dialog that closes the
 * activity. The fragment's card callbacks do nothing here.
 */
package pl.velvolin.features.safedeal.ui.transaction.transfer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.extensions.addFragment
import pl.velvolin.extensions.observe
import pl.velvolin.tracker2.pageview.myaccount.MyAccountPageview
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.state.ProcessState
import pl.velvolin.features.safedeal.extension.setVisible
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity
import pl.velvolin.features.safedeal.ui.buyer.payment.UserCardsViewModel
import pl.velvolin.features.safedeal.ui.seller.accept.transfer.TransactionTransferDetailsFragment

class TransactionChangeTransferActivity : BaseDeliveryActivity(), TransactionTransferDetailsFragment.CardListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TransactionChangeTransferActivity::class.java))
        }
    }

    override val titleResId: Int get() {
        return 0
    }

    private val transferViewModel: TransactionChangeTransferViewModel by viewModel()
    private val userCardsViewModel: UserCardsViewModel by viewModel()

    private fun setContentVisible(show: Boolean) {
        // The safe call makes this a no-op if the current layout has no such view.
        findViewById<RelativeLayout>(pl.norravia.resources.R.id.contentLayout)?.setVisible(show)
    }

    private fun showTransferDetails() {
        setContentVisible(false)
        // If userModel is null, no fragment is added and the content stays hidden. The cards view
        // model receives the user before the fragment is created.
        transferViewModel.userModel?.let { model ->
            userCardsViewModel.user = model
            addFragment(
                TransactionTransferDetailsFragment.newInstance(model.iframe),
                com.google.android.material.R.id.container
            )
        }
    }

    private fun handleState(state: ProcessState) {
        when (state) {
            is ProcessState.Completed -> {
                setContentVisible(true)
            }
            is ProcessState.Cancelled -> {
                showTransferDetails()
            }
            is ProcessState.Idle -> {
                setContentVisible(false)
            }
            is ProcessState.Failed -> {
                setContentVisible(false)

                // The dialog cannot be cancelled, so OK is the only way out, and it always
                // finishes the activity.
                val dialog: Dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.safedeal_generic_error_title)
                    .setMessage(R.string.safedeal_generic_error_body)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { d, _ ->
                        finish()
                        // The dialog is dismissed after finish so its window does not outlive the
                        // activity.
                        d.dismiss()
                    }
                    .create()
                dialog.show()
            }
            else -> {}
        }
    }

    private fun trackScreenView(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated, for example after rotation, so
        // the page view is not counted twice.
        if (savedInstanceState == null) {
            MyAccountPageview("delivery_change_transfer").track(this)
        }
    }

    private fun setupObservers() {
        // Each state the view model emits goes through handleState, including the state current
        // when observing starts.
        observe(transferViewModel.state) { handleState(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_delivery_transaction_summary)
        // The layout must be set first, otherwise this lookup would find no toolbar.
        val toolbar = findViewById<Toolbar>(pl.norravia.resources.R.id.toolbar)
        setupToolbar(toolbar)

        trackScreenView(savedInstanceState)
        setupObservers()
    }

    /**
     * Card selections from the details fragment are ignored by this activity.
     */
    override fun onCardIdSelected(cardId: String) {}

    override fun onCardSelected(card: CardModel) {}
}
