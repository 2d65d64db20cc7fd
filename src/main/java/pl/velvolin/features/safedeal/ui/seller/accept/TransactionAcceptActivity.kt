/*
 * Runs the seller's transaction-acceptance flow in one activity. It loads the transaction from
 * intent extras once, then swaps the summary, transfer-details and contact fragments into a single
 * container as the view model's navigation controller emits Navigation values. Back presses and
 * the toolbar home button first pop the shown fragment's child back stack, and only otherwise ask
 * the controller to pop. The controller's answer then returns through the same navigation
 * LiveData. Card choices from the transfer-details fragment are passed to the view model, and
 * ChangeState values drive a loading overlay and an error dialog.
 */
package pl.velvolin.features.safedeal.ui.seller.accept

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.extensions.observe
import pl.velvolin.extensions.replaceFragment
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.state.ChangeState
import pl.velvolin.features.safedeal.extension.setVisible
import pl.velvolin.features.safedeal.ui.buyer.payment.UserCardsViewModel
import pl.velvolin.features.safedeal.ui.seller.accept.contact.TransactionContactFragment
import pl.velvolin.features.safedeal.ui.seller.accept.summary.TransactionSummaryFragment
import pl.velvolin.features.safedeal.ui.seller.accept.transfer.TransactionTransferDetailsFragment
import pl.velvolin.features.safedeal.ui.seller.completed.TransactionCompletedActivity

internal class TransactionAcceptActivity : CollapsingToolbarActivity(), TransactionTransferDetailsFragment.Listener {

    private val transactionViewModel: TransactionAcceptViewModel by viewModel()
    private val cardsViewModel: UserCardsViewModel by viewModel()

    /**
     * Fragment replacement and the back-press lookup both use this id, so they must refer to the
     * same container.
     */
    private val containerId: Int = com.google.android.material.R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_accept)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.olx_ic_close_thick)
        // The cast throws if the content container's parent is not a CoordinatorLayout.
        val params = getContentContainer().layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = ResizeScrollingViewBehavior(context = this)

        readIntentExtras(savedInstanceState)
        observeViewModels()
    }

    private fun readIntentExtras(savedInstanceState: Bundle?) {
        // Loading happens only on first creation, because the view model outlives a recreation and
        // keeps the loaded transaction.
        if (savedInstanceState == null) {
            // requireNotNull throws when an extra is missing, for example when the activity is not
            // launched through start().
            transactionViewModel.loadTransaction(
                    adId = requireNotNull(intent.getStringExtra(AD_ID)),
                    transactionId = requireNotNull(intent.getStringExtra(TRANSACTION_ID))
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close or up icon follows the same path as the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // A child back stack of the shown fragment is popped before the flow goes back
        val containerFragment = supportFragmentManager.findFragmentById(containerId)
        // This is false when no fragment is shown, since null is not equal to true, or when the
        // child back stack is empty.
        val popChildBS = containerFragment?.childFragmentManager?.popBackStackImmediate() == true
        if (!popChildBS)
            // The controller's reply reaches handleNavigation through the navigation LiveData, not
            // through a return value.
            transactionViewModel.navigationController.pop()
    }

    override fun onCardIdSelected(cardId: String) {
        transactionViewModel.loadCard(cardId)
    }

    override fun onCardSelected(card: CardModel) {
        // The card is stored before next(), so the following step can already read it.
        transactionViewModel.selectedCard = card
        transactionViewModel.navigationController.next()
    }

    private fun observeViewModels() {
        val transactionVM = transactionViewModel
        observe(transactionVM.state, ::handleState)
        // A null user is skipped, so cardsViewModel keeps the last non-null user.
        observe(transactionVM.userModel) { user ->
            user?.let {
                cardsViewModel.user = it
            }
        }
        // Any emitted delete result triggers reselection, whatever its content.
        observe(cardsViewModel.deleteResult) { selectDefaultCard() }
        observe(transactionVM.navigationController.navigation, ::handleNavigation)
    }

    private fun handleNavigation(navigation: Navigation) {
        when (navigation) {
            is Navigation.Summary -> showSummary()
            is Navigation.TransferDetails -> showTransferDetails()
            is Navigation.Contact -> showContact()
            is Navigation.Completed -> transactionViewModel.transaction?.run {
                TransactionCompletedActivity.start(
                        this@TransactionAcceptActivity,
                        ad.id,
                        id
                )
            }
            is Navigation.PopBack, is Navigation.PopWrapped -> super.onBackPressed()
            else -> finish()
        }
    }

    private fun showSummary() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.olx_ic_close_thick)
        replaceFragment(TransactionSummaryFragment.newInstance(), containerId)
    }

    private fun showTransferDetails() {
        // Passing null restores the theme's default up indicator, so only the summary step shows
        // the close icon.
        supportActionBar?.setHomeAsUpIndicator(null)
        // If no user model has arrived yet, the transfer-details step is not shown.
        transactionViewModel.userModel.value?.run {
            replaceFragment(
                    fragment = TransactionTransferDetailsFragment.newInstance(iframe),
                    containerId = containerId,
                    tag = "TransactionTransferDetailsFragment.AddCard"
            )
        }
    }

    private fun showContact() {
        supportActionBar?.setHomeAsUpIndicator(null)
        replaceFragment(TransactionContactFragment.newInstance(), containerId, "FRAG_CONTACT")
    }

    private fun handleState(state: ChangeState) {
        when (state) {
            is ChangeState.Idle -> setLoading(true)
            is ChangeState.Changed -> setLoading(false)
            is ChangeState.Failed -> {
                setLoading(false)
                // The dialog cannot be cancelled, so it closes only through the OK button.
                AlertDialog.Builder(this)
                        .setTitle(R.string.safedeal_generic_error_title)
                        .setMessage(R.string.safedeal_generic_error_body)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, DialogDismissListener())
                        .create()
                        .show()
            }
        }
    }

    // After a card is deleted, falls back to the first card when the selected one is gone
    private fun selectDefaultCard() {
        transactionViewModel.userModel.value?.run {
            // takeUnless yields null while the selected card is still listed, so the selection
            // stays unchanged. For cards [A, B] with the deleted card C selected, A becomes the
            // selection. A null or empty card list also leaves the selection unchanged.
            cards?.takeUnless {
                it.contains(transactionViewModel.selectedCard)
            }?.firstOrNull()?.let {
                transactionViewModel.selectedCard = it
            }
        }
    }

    private fun setLoading(show: Boolean) {
        // The lookup is nullable, so a layout without layLoading makes this a no-op.
        val loadingView: RelativeLayout? = findViewById(R.id.layLoading)
        loadingView?.setVisible(show)
    }

    companion object {
        private const val AD_ID = "TransactionAcceptActivity.ad_id"
        private const val TRANSACTION_ID = "TransactionAcceptActivity.transaction_id"
        /**
         * These two extras are the only input that readIntentExtras reads back.
         */
        fun start(context: Context, transaction: Transaction) {
            context.startActivity(
                    Intent(context, TransactionAcceptActivity::class.java).apply {
                        putExtra(AD_ID, transaction.ad.id)
                        putExtra(TRANSACTION_ID, transaction.id)
                    }
            )
        }
    }
}
