/*
 * Explains to the seller that a buyer's delivery order is waiting for an answer. The layout is
 * inflated and wired by helper objects, and those call the three public actions. Each action
 * tracks a page event under PAGE_NAME before closing the screen or opening the details.
 * createIntent is how the transaction reaches the screen.
 */
package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.velvolin.features.safedeal.analytics.PageEvent
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.ui.transaction.details.TransactionDetailsActivity

/**
 * Tells a seller that a buyer ordered with delivery and the transaction waits for the seller's
 * answer. Opened from the main screen for the latest pending transaction not shown before.
 */
class PendingTransactionActivity : AppCompatActivity() {

    /**
     * Read from the intent on every access, and null if the intent carries no transaction.
     */
    val transaction: Transaction?
        get() = intent.getParcelableExtra(EXTRA_TRANSACTION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = InflatePendingTransactionBinding().invoke(layoutInflater)
        PendingTransactionBindingInitializer(this).invoke(binding)
        setContentView(binding.root)
    }

    fun trackCloseAndFinish() {
        // The close is tracked before finish, so the event is sent even as the screen goes away.
        PageEvent("delivery_pending_transaction_close", PAGE_NAME, null).track(this)
        finish()
    }

    fun trackAndLaunchDetails() {
        PageEvent("delivery_pending_transaction_details", PAGE_NAME, null).track(this)
        // The event is tracked even when there is no transaction to open.
        transaction?.let { TransactionDetailsActivity.start(this, it) }
    }

    fun trackLaunchTransactionDetailsAndFinish() {
        // The details screen is started before this one finishes, so Back from the details does
        // not return here.
        trackAndLaunchDetails()
        finish()
    }

    companion object {
        private const val EXTRA_TRANSACTION = "transaction"
        private const val PAGE_NAME = "delivery_pending_transaction"

        fun createIntent(context: Context, transaction: Transaction): Intent =
            Intent(context, PendingTransactionActivity::class.java).putExtra(EXTRA_TRANSACTION, transaction)
    }
}
