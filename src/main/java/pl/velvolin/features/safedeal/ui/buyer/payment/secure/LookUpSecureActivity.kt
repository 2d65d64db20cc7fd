/*
 * Screen where the user enters a code during card payment, submitted through submitSmsCode, and
 * which then follows CardPaymentViewModel's confirmation state. onCreate sets the layout before
 * any view lookup, then wires up the toolbar, screen tracking, the confirm button and the state
 * observer. Pressing confirm checks the code field, submits it and logs an analytics event. Each
 * ConfirmationState that follows either shows the progress overlay, reports an error through
 * SafeDealHelper, or opens PurchaseCompletedActivity. Leaving with Back logs a decline event.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.secure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sirmamobile.prodavalnik.R
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.analytics.PageEvent
import pl.velvolin.features.safedeal.analytics.SafeDealPageViewEvent
import pl.velvolin.features.safedeal.analytics.selleraccept.SellerAcceptYesClickEvent
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.domain.state.ConfirmationState
import pl.velvolin.features.safedeal.extension.isFieldValid
import pl.velvolin.features.safedeal.extension.setVisible
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity
import pl.velvolin.features.safedeal.ui.buyer.payment.CardPaymentViewModel
import pl.velvolin.features.safedeal.ui.buyer.purchasecompleted.PurchaseCompletedActivity
import pl.velvolin.features.safedeal.utils.SafeDealHelper

class LookUpSecureActivity : BaseDeliveryActivity() {
    private val viewModel: CardPaymentViewModel by viewModel()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LookUpSecureActivity::class.java))
        }
    }

    override val titleResId: Int = R.string.olx_delivery_activity_title

    /**
     * findViewById runs on every access, so these getters work only after setContentView. Because
     * confirmButton and progressLayout are nullable, their uses are skipped when the layout lacks
     * them.
     */
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val codeLayout: TextInputLayout get() = findViewById(R.id.codeLayout)
    private val code: EditText get() = findViewById(R.id.code)
    private val confirmButton: Button? get() = findViewById(R.id.confirmButton)
    private val progressLayout: RelativeLayout? get() = findViewById(R.id.progressLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_secure_look_up)
        setupToolbar(toolbar)
        trackScreenView(savedInstanceState)
        setupSubmitClick()
        observeState()
    }

    private fun trackScreenView(savedInstanceState: Bundle?) {
        // Stores the title on BaseDeliveryActivity's companion, where both the page-view event
        // here and the back-press event read it.
        BaseDeliveryActivity.title = "delivery_lookup_confirmation"
        // savedInstanceState is null only on a first launch, so a rotation or restore does not log
        // the page view again.
        if (savedInstanceState == null) {
            SafeDealPageViewEvent(BaseDeliveryActivity.title, BaseDeliveryActivity.ad).track(this)
        }
    }

    private fun isCodeLayoutValid(): Boolean {
        val layout = codeLayout
        return layout.isFieldValid()
    }

    private fun setupSubmitClick() {
        confirmButton?.setOnClickListener {
            // Nothing is submitted or tracked when isFieldValid rejects the code field.
            if (isCodeLayoutValid()) {
                code.let {
                    viewModel.submitSmsCode(it.text.toString())
                }
                SellerAcceptYesClickEvent().track(this)
            }
        }
    }

    private fun observeState() {
        observe(viewModel.getState(), ::handleState)
    }

    private fun handleState(state: ConfirmationState) {
        // Idle shows the overlay. Loaded is reported as a wrong code using the WRONG_LOOK_UP
        // error, Failed reports the error carried by the state, and Confirmed opens
        // PurchaseCompletedActivity with the view model's active session.
        when (state) {
            is ConfirmationState.Idle -> showProgress(true)
            is ConfirmationState.Confirmed -> PurchaseCompletedActivity.start(this, viewModel.activeSession)
            is ConfirmationState.Loaded -> showError(DeliveryApiError("WRONG_LOOK_UP"))
            is ConfirmationState.Failed -> showError(state.error)
        }
    }

    /**
     * Hides the overlay before passing the error's code and details to SafeDealHelper.
     */
    private fun showError(error: DeliveryApiError) {
        showProgress(false)
        SafeDealHelper.handleApiError(this, error.code, error.details)
    }

    private fun showProgress(show: Boolean) {
        progressLayout?.setVisible(show)
    }

    override fun onBackPressed() {
        // The decline event is logged before the default back handling runs.
        PageEvent("delivery_lookup_confirmation_decline", BaseDeliveryActivity.title, null).track(this)
        super.onBackPressed()
    }
}
