/*
 * Shows the payment methods for the order created on the contact step and runs the chosen payment.
 * The session from the intent supplies the location that the transaction is loaded from, and it is
 * handed to the card view model. Picking a method records it locally and updates the transaction's
 * payment method. Pay sends the transaction to the cash-on-delivery or card view model. Either
 * success opens PurchaseCompletedActivity and finishes this screen, and any failure hides the
 * loading view and shows a generic error.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.domain.model.SessionModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.state.ConfirmationState
import pl.velvolin.features.safedeal.domain.state.DeliveryState
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity
import pl.velvolin.features.safedeal.ui.buyer.payment.CardPaymentViewModel
import pl.velvolin.features.safedeal.ui.buyer.payment.CodViewModel
import pl.velvolin.features.safedeal.ui.buyer.payment.secure.ThreeDSSecureActivity
import pl.velvolin.features.safedeal.ui.buyer.purchasecompleted.PurchaseCompletedActivity

/**
 * The buyer's payment step: the order made on the contact step (the session's location) is
 * loaded with its payment methods; cash on delivery completes at once, a card payment goes
 * through the secure confirmation page.
 */
class PaymentDetailsActivity : BaseDeliveryActivity() {

    override val titleResId: Int = R.string.olx_delivery_activity_title

    private val viewModel: PaymentDetailsViewModel by viewModel()
    private val cardPaymentViewModel: CardPaymentViewModel by viewModel()
    private val codViewModel: CodViewModel by viewModel()

    private lateinit var session: SessionModel
    private lateinit var payButton: Button
    /**
     * Stays null until the adapter reports a pick. pay does nothing for null or for any method
     * other than cash on delivery and credit card.
     */
    private var selectedMethod: Transaction.PaymentMethod? = null

    /**
     * The adapter is created with the activity and only attached to the list in onCreate. Each
     * pick stores the type locally and passes the current transaction and the type to the view
     * model.
     */
    private val adapter = PaymentMethodAdapter { method ->
        selectedMethod = method.type
        viewModel.updateTransactionPaymentMethod(viewModel.getTransaction(), method.type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_payment_details)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar))
        // A missing extra becomes an empty SessionModel; its location then falls back through
        // orEmpty when the transaction is loaded.
        session = intent.getParcelableExtra(EXTRA_SESSION) ?: SessionModel()
        // The session is handed over before any payment can start, so a later card payment already
        // has it.
        cardPaymentViewModel.setSession(session)

        findViewById<RecyclerView>(R.id.paymentMethodsList).apply {
            layoutManager = LinearLayoutManager(this@PaymentDetailsActivity)
            adapter = this@PaymentDetailsActivity.adapter
        }
        payButton = findViewById<Button>(R.id.payButton).apply {
            isEnabled = false
            setOnClickListener { pay() }
        }

        observe(viewModel.deliveryState, ::handleDeliveryState)
        observe(viewModel.paymentMethods) { result ->
            if (result is PaymentDetailsViewModel.PaymentMethodsResult.Success) {
                adapter.updateItems(result.data)
                // Once the items are set, the list marks the method the loaded transaction already
                // carries, if it has one.
                viewModel.getTransaction()?.payment?.method?.let { adapter.selectPaymentMethod(it) }
            }
        }
        observe(codViewModel.state) { state ->
            when (state) {
                is CodViewModel.PaymentState.Loading -> setLoading(true)
                is CodViewModel.PaymentState.Success -> complete(state.session)
                is CodViewModel.PaymentState.Failure -> showError()
            }
        }
        // Idle shows the loading view. Loaded hides it and opens the secure page only when a
        // confirmation is present. Confirmed completes with this activity's session.
        observe(cardPaymentViewModel.getState()) { state ->
            when (state) {
                is ConfirmationState.Idle -> setLoading(true)
                is ConfirmationState.Loaded -> {
                    setLoading(false)
                    state.confirmation?.let { ThreeDSSecureActivity.start(this, it) }
                }
                is ConfirmationState.Confirmed -> complete(session)
                is ConfirmationState.Failed -> showError()
            }
        }
        // Only a first launch loads the transaction. After recreation, the observers receive the
        // latest states again.
        if (savedInstanceState == null) {
            viewModel.loadTransaction(session.location.orEmpty())
        }
    }

    private fun handleDeliveryState(state: DeliveryState) {
        when (state) {
            is DeliveryState.Idle -> setLoading(true)
            is DeliveryState.Completed -> {
                setLoading(false)
                // The button is enabled only here, and only if a method was already picked when
                // this state arrived.
                payButton.isEnabled = selectedMethod != null
            }
            is DeliveryState.Failed -> showError()
        }
    }

    private fun pay() {
        val transaction = viewModel.getTransaction()
        // Cash on delivery also gets the session, while a card payment gets only the transaction.
        // Without a picked method, nothing happens.
        when (selectedMethod) {
            Transaction.PaymentMethod.CASH_ON_DELIVERY -> codViewModel.initPayment(transaction, null, session)
            Transaction.PaymentMethod.CREDIT_CARD -> cardPaymentViewModel.initPayment(transaction, null, null)
            else -> {}
        }
    }

    /**
     * Finishing keeps back on the completed screen from returning to payment.
     */
    private fun complete(session: SessionModel) {
        setLoading(false)
        PurchaseCompletedActivity.start(this, session)
        finish()
    }

    private fun showError() {
        setLoading(false)
        showMessage(getString(R.string.safedeal_generic_error_body))
    }

    private fun setLoading(show: Boolean) {
        // A layout without layLoading makes this call do nothing.
        findViewById<View>(R.id.layLoading)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        private const val EXTRA_SESSION = "PaymentDetailsActivity.session"

        fun start(context: Context, session: SessionModel?) {
            context.startActivity(
                Intent(context, PaymentDetailsActivity::class.java).putExtra(EXTRA_SESSION, session)
            )
        }
    }
}
