/*
 * Shows the order the seller has just accepted, driven by a view model keyed by ad id and
 * transaction id. Layout wiring is done by TransactionCompletedBinder, which calls back into
 * copyTrackingNumber and openTransactionList. The pending order counters are refreshed each time
 * the screen is created. Leaving through the transaction list finishes this screen.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.getSystemService
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.sirmamobile.prodavalnik.R
import pl.norravia.cee.databinding.ActivityTransactionCompletedBinding
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.viewmodel.PendingOrderViewModel
import pl.velvolin.features.safedeal.ui.transaction.list.TransactionListActivity

/**
 * Shown once the seller accepted an order: waits for the parcel's tracking number (the cheque),
 * lets the seller copy it, and leads on to the seller's transaction list.
 */
internal class TransactionCompletedActivity : AppCompatActivity() {

    /**
     * Both ids must be in the intent. start always puts them there, but an intent built any other
     * way makes requireNotNull throw on the first access.
     */
    val viewModel: TransactionCompletedViewModel by viewModel {
        parametersOf(
            requireNotNull(intent.getStringExtra(EXTRA_AD_ID)),
            requireNotNull(intent.getStringExtra(EXTRA_TRANSACTION_ID))
        )
    }

    private val pendingOrderViewModel: PendingOrderViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTransactionCompletedBinding.inflate(layoutInflater)
        // With the activity as lifecycle owner, the LiveData values used in the layout keep
        // updating.
        binding.lifecycleOwner = this
        // Wiring happens before setContentView, so the layout is already bound when it appears.
        TransactionCompletedBinder(this).invoke(binding)
        setContentView(binding.root)
        // The accepted order no longer counts as pending.
        pendingOrderViewModel.getCounters()
    }

    fun copyTrackingNumber(shippingMethod: Transaction.ShippingMethod) {
        // Until the cheque id is known, this returns without touching the clipboard or showing the
        // toast.
        val trackingNumber = viewModel.chequeId ?: return
        getSystemService<ClipboardManager>()?.setPrimaryClip(
            ClipData.newPlainText(shippingMethod.name, trackingNumber)
        )
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    fun openTransactionList() {
        startActivity(TransactionListActivity.createIntent(this, UserType.SELLER))
        // Finishing here means Back from the list does not return to this screen.
        finish()
    }

    companion object {
        private const val EXTRA_AD_ID = "TransactionCompletedActivity.ad_id"
        private const val EXTRA_TRANSACTION_ID = "TransactionCompletedActivity.transaction_id"

        fun start(context: Context, adId: String, transactionId: String) {
            context.startActivity(
                Intent(context, TransactionCompletedActivity::class.java)
                    .putExtra(EXTRA_AD_ID, adId)
                    .putExtra(EXTRA_TRANSACTION_ID, transactionId)
            )
        }
    }
}
