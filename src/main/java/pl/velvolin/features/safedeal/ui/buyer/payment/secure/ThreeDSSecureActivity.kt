/*
 * Runs a card 3-D Secure step inside a WebView. It POSTs the form fields of a ConfirmationModel to
 * the model's URL and watches each page start. When the bank page navigates to a return URL built
 * from the model's redirect host and parameters, it asks CardPaymentViewModel to confirm the
 * payment. The model arrives as an intent extra and is kept in the view model, so postToWebView
 * reads it from there rather than from the intent. State emitted by the view model then drives the
 * progress overlay, the completion screen, the lookup handoff or an error dialog.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.secure

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.resources.ViewIds
import pl.velvolin.config.AppConfig
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.analytics.PageEvent
import pl.velvolin.features.safedeal.analytics.SafeDealPageViewEvent
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.domain.model.ConfirmationModel
import pl.velvolin.features.safedeal.domain.model.enums.ConfirmationType
import pl.velvolin.features.safedeal.domain.state.ConfirmationState
import pl.velvolin.features.safedeal.extension.setVisible
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity
import pl.velvolin.features.safedeal.ui.buyer.payment.CardPaymentViewModel
import pl.velvolin.features.safedeal.ui.buyer.purchasecompleted.PurchaseCompletedActivity
import pl.velvolin.features.safedeal.utils.SafeDealHelper
import pl.velvolin.helpers.Log
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Relies on BaseDeliveryActivity for toolbar setup and for the shared title and ad values that go
 * into analytics events.
 */
class ThreeDSSecureActivity : BaseDeliveryActivity(), KoinComponent {
    private var returnUrl: StringBuilder? = null

    companion object {
        /**
         * The model is stored under "ThreeDSSecureActivity.model", the same key trackScreenView
         * reads, so both must change together.
         */
        fun start(
            context: Context,
            confirmationModel: ConfirmationModel
        ) {
            val starter = Intent(context, ThreeDSSecureActivity::class.java)
            starter.putExtra("ThreeDSSecureActivity.model", confirmationModel)
            context.startActivity(starter)
        }
    }

    private val config: AppConfig by inject()
    private val viewModel by viewModel<CardPaymentViewModel>()

    override val titleResId = R.string.olx_delivery_activity_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_secure_view)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setupToolbar(toolbar)

        // Must run before setupWebView, because on first creation it copies the model into the
        // view model that postToWebView reads.
        trackScreenView(savedInstanceState)
        setObservers()
        setupWebView()
    }

    override fun onBackPressed() {
        // Logs a decline event under the shared title before the default back handling closes the
        // screen.
        PageEvent("delivery_secure_showing_decline", BaseDeliveryActivity.title, null).track(this)
        super.onBackPressed()
    }

    private fun trackScreenView(savedInstanceState: Bundle?) {
        // The title is set on every creation, but the model copy and page-view event happen only
        // on a fresh start, so recreation neither re-tracks nor overwrites view-model state.
        BaseDeliveryActivity.title = "delivery_secure_showing"
        if (savedInstanceState == null) {
            viewModel.confirmation = intent.getParcelableExtra<ConfirmationModel>("ThreeDSSecureActivity.model")
            SafeDealPageViewEvent("delivery_secure_showing", BaseDeliveryActivity.ad).track(this)
        }
    }

    private fun setObservers() {
        observe(viewModel.getState(), ::handleState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        findViewById<WebView>(ViewIds.dataWebView)?.apply {
            with(settings) {
                // The bank pages need JavaScript and DOM storage, and the user agent comes from
                // the country connection config.
                javaScriptEnabled = true
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
                userAgentString = config.countryConfig.connectionConfig.userAgentProvider.detail
            }
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Any finished page hides the overlay, including the first bank page.
                    this@ThreeDSSecureActivity.findViewById<RelativeLayout>(ViewIds.progressLayout)?.setVisible(false)
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    if (url != null) {
                        when {
                            // The 3-D Secure page redirected back to the return URL: stop and confirm the payment
                            url == returnUrl?.toString() -> {
                                // Stopping the load keeps the return page from rendering. The
                                // overlay stays up until confirmPayment's result reaches
                                // handleState.
                                this@ThreeDSSecureActivity.findViewById<WebView>(ViewIds.dataWebView)?.stopLoading()
                                this@ThreeDSSecureActivity.findViewById<RelativeLayout>(ViewIds.progressLayout)?.setVisible(true)
                                viewModel.confirmPayment()
                            }
                            // Any URL containing "cancel.do" closes the screen without confirming.
                            url.contains("cancel.do") -> {
                                finish()
                            }
                        }
                    }
                }
            }
            // Shown before the POST and hidden again by onPageFinished.
            this@ThreeDSSecureActivity.findViewById<RelativeLayout>(ViewIds.progressLayout)?.setVisible(true)
            postToWebView(this)
        }
    }

    /**
     * Builds a body such as "k1=v1&k2=v2&TermUrl=…". Every form entry ends in "&", so TermUrl can
     * follow directly. Without a redirect, the body keeps its trailing "&" and has no TermUrl.
     * Without a URL, nothing is loaded.
     */
    private fun postToWebView(webView: WebView) {
        val model = viewModel.confirmation
        val postData = StringBuilder()
        // Reset on each call and empty when no model is present.
        returnUrl = StringBuilder(model?.redirectHost ?: "")
        model?.form?.entries?.forEach {
            try {
                postData.append(
                    it.key + "=" +
                            URLEncoder.encode(it.value, StandardCharsets.UTF_8.name()) + "&"
                )
            } catch (e: UnsupportedEncodingException) {
                // An encoding failure drops only this entry; the rest of the body is still built.
                Log.debug("THREE_DS", e.message)
            }
        }
        model?.redirect?.let { redirection ->
            redirection.params.entries.forEach {
                try {
                    returnUrl?.append(
                        it.key + "=" +
                                URLEncoder.encode(
                                    it.value,
                                    StandardCharsets.UTF_8.name()
                                ) + "&"
                    )
                } catch (e: UnsupportedEncodingException) {
                    Log.debug("THREE_DS", e.message)
                }
            }
            // Drop the trailing "&"
            returnUrl?.let { it.deleteCharAt(it.length - 1) }
            try {
                // Gives redirection.url + "?id=<params id>&key=<payment id>&redirect=<returnUrl>".
                // returnUrl goes in unencoded here, and the whole string is then encoded once as
                // the TermUrl value.
                val termUrl = StringBuilder(redirection.url)
                    .append("?id=" + redirection.params["id"])
                    .append("&key=" + viewModel.getPaymentId())
                    .append("&redirect=" + returnUrl)

                postData
                    .append("TermUrl=")
                    .append(URLEncoder.encode(termUrl.toString(), StandardCharsets.UTF_8.name()))
            } catch (e: UnsupportedEncodingException) {
                Log.debug("THREE_DS", e.message)
            }
        }
        (viewModel.confirmation?.url)?.let { webView.postUrl(it, postData.toString().toByteArray()) }
    }

    /**
     * Idle shows the overlay. Confirmed opens the completion screen with the active session
     * without finishing this one. Loaded goes to handleConfirmation, and Failed goes to showError.
     */
    private fun handleState(subState: ConfirmationState) {
        when (subState) {
            is ConfirmationState.Idle -> showProgress(true)
            is ConfirmationState.Confirmed -> PurchaseCompletedActivity.start(this, viewModel.activeSession)
            is ConfirmationState.Loaded -> handleConfirmation(subState.confirmation)
            is ConfirmationState.Failed -> showError(subState.error)
        }
    }

    /**
     * A null confirmation is ignored. LOOKUP moves to LookUpSecureActivity and closes this screen.
     * Any other type shows a non-cancelable dialog whose OK button closes it.
     */
    private fun handleConfirmation(confirmation: ConfirmationModel?) {
        confirmation?.let { state ->
            if (state.type == ConfirmationType.LOOKUP) {
                LookUpSecureActivity.start(this)
                finish()
            } else {
                AlertDialog.Builder(this@ThreeDSSecureActivity)
                    .setTitle(R.string.safedeal_generic_error_title)
                    .setMessage(R.string.safedeal_generic_error_body)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                        DialogInterface.OnClickListener { dialog, whatButton ->
                            finish()
                            dialog.dismiss()
                        }).create().show()
            }
        }
    }

    /**
     * A null error is ignored. Otherwise the code and details go to SafeDealHelper with a callback
     * that hides the overlay and finishes, and the helper decides when that callback runs.
     */
    private fun showError(error: DeliveryApiError?) {
        error?.let {
            SafeDealHelper.handleApiError(this, it.code, it.details) {
                showProgress(false)
                finish()
            }
        }
    }

    /**
     * Shared by Idle handling and the error callback, and it does nothing if the layout lacks the
     * overlay.
     */
    private fun showProgress(isVisible: Boolean) {
        findViewById<RelativeLayout>(ViewIds.progressLayout)?.setVisible(isVisible)
    }
}
