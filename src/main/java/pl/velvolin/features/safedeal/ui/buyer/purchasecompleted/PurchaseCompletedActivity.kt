/*
 * Reads the session from the intent and shows its transaction's ad title and order number; either
 * one is empty when the session or the field is missing. Close finishes the activity. The screen
 * sets the shared title, and on a first launch it tracks the page view with the ad that
 * BaseDeliveryActivity stores, not with the session's ad.
 */
package pl.velvolin.features.safedeal.ui.buyer.purchasecompleted

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sirmamobile.prodavalnik.R
import pl.velvolin.features.safedeal.analytics.SafeDealPageViewEvent
import pl.velvolin.features.safedeal.domain.model.SessionModel
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity

/**
 * Last step of the buyer's delivery purchase: the payment went through, and the order's ad and
 * number are shown.
 */
class PurchaseCompletedActivity : BaseDeliveryActivity() {

    override val titleResId: Int = R.string.olx_delivery_activity_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_purchase_completed)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar))

        // A missing session or transaction makes every field below fall back to an empty string.
        val transaction = intent.getParcelableExtra<SessionModel>(EXTRA_SESSION)?.transaction
        findViewById<TextView>(R.id.adTitle).text = transaction?.ad?.title.orEmpty()
        findViewById<TextView>(R.id.orderNumber).text =
            getString(R.string.delivery_purchase_completed_order, transaction?.orderId.orEmpty())
        findViewById<Button>(R.id.closeButton).setOnClickListener { finish() }

        BaseDeliveryActivity.title = "delivery_purchase_completed"
        // Only a first launch tracks the page view, so recreating the screen does not count it
        // twice.
        if (savedInstanceState == null) {
            SafeDealPageViewEvent("delivery_purchase_completed", BaseDeliveryActivity.ad).track(this)
        }
    }

    companion object {
        private const val EXTRA_SESSION = "PurchaseCompletedActivity.session"

        fun start(context: Context, session: SessionModel?) {
            context.startActivity(
                Intent(context, PurchaseCompletedActivity::class.java)
                    .putExtra(EXTRA_SESSION, session)
            )
        }
    }
}
