/*
 * Shows the result of a monetization transaction and routes the user onward from it. The launchers
 * put the ids into the intent, and onCreate asks the view model to load that transaction once.
 * Every state the view model publishes goes to render, which does one of three things: fills the
 * shared title, subtitle and button layout, swaps in an offline-payment fragment, or starts
 * another screen and finishes. The navigation exits clear the current task before starting their
 * target, so nothing is left behind them. Back press is overridden only while the success state is
 * shown.
 */
package com.syletia.olx.monetization.presentation.confirmation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.binding.TransactionStatusActivityBinding
import com.syletia.olx.monetization.presentation.common.setTextOrHide
import com.syletia.olx.monetization.presentation.confirmation.TransactionStatusViewModel.UiState
import app.intents.IntentFactory
import javax.inject.Inject

class TransactionStatusActivity : Hilt_TransactionStatusActivity() {

    private val viewModel: TransactionStatusViewModel by viewModels()
    lateinit var binding: TransactionStatusActivityBinding

    @Inject
    lateinit var trackingHelper: BundleTracker

    companion object {
        fun startForTransaction(
            context: Context,
            transactionId: Int,
            adId: Int,
            zoneId: String?,
            zoneLabel: String?,
            isNewAd: Boolean
        ) {
            val intent = Intent(context, TransactionStatusActivity::class.java)
            // Stored as a String because the transactionId getter reads getStringExtra. An Int
            // extra under this key would read back as null, and the getter would then fall back to
            // the intent's query parameter.
            intent.putExtra(TRANSACTION_ID, transactionId.toString())
            intent.putExtra(AD_ID, adId)
            intent.putExtra(IS_NEW_AD, isNewAd)
            // Both values may be null. onCreate turns them into empty strings before tracking.
            intent.putExtra(ZONE_ID, zoneId)
            intent.putExtra(ZONE_LABEL, zoneLabel)
            context.startActivity(intent)
        }

        /**
         * No transaction id is set here, so initialize receives null unless the intent data
         * carries the query parameter.
         */
        fun startWithTitle(context: Context, title: String, adId: Int, isNewAd: Boolean) {
            val intent = Intent(context, TransactionStatusActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(AD_ID, adId)
            intent.putExtra(IS_NEW_AD, isNewAd)
            context.startActivity(intent)
        }

        private const val TRANSACTION_ID = "transaction_id"
        private const val AD_ID = "ad_id"
        private const val IS_NEW_AD = "is_new_ad"
        private const val ZONE_ID = "zone_id"
        private const val ZONE_LABEL = "zone_label"
        private const val TITLE = "title"
    }

    /**
     * Defaults to 0 when the extra is missing, so tracking and redirection then receive the string
     * "0".
     */
    private val adId: Int
        get() = intent.getIntExtra(AD_ID, 0)

    // Falls back to the query parameter when opened from a deep link
    private val transactionId: String?
        get() = intent.getStringExtra(TRANSACTION_ID) ?: intent.data?.getQueryParameter(TRANSACTION_ID)

    private val zoneId: String?
        get() = intent.getStringExtra(ZONE_ID)

    private val zoneLabel: String?
        get() = intent.getStringExtra(ZONE_LABEL)

    private val isNewAd: Boolean
        get() = intent.getBooleanExtra(IS_NEW_AD, false)

    /**
     * Created disabled, so system back behaves normally until render enables it for Success.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            openHomeScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionStatusActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only while the ViewModel holds no state. After a configuration change the ViewModel survives with its
        // state, and calling this again would restart the load.
        if (viewModel.stateLiveData.value == null) viewModel.initialize(transactionId)
        // LiveData replays the current value to a new observer, so after recreation render runs
        // again with the last state.
        viewModel.stateLiveData.observe(this, Observer(::render))
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // Runs on every onCreate, including recreation, unlike the guarded initialize call above.
        trackingHelper.trackBundleRequest(this, adId.toString(), zoneId.orEmpty(), zoneLabel.orEmpty())
    }

    private fun render(state: UiState) {
        // Reset on every render so that only Success leaves custom back handling on; for example,
        // Loading after Success turns it off again.
        backPressedCallback.isEnabled = false
        when (state) {
            is UiState.Loading -> {
                binding.loading.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
            }

            is UiState.Success -> {
                binding.loading.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                // Success and TransactionError share the same views and differ here only in the
                // activated flag: false for success, true for error.
                binding.content.isActivated = false
                binding.payOfflineTitle.text = state.title
                binding.payOfflineSubtitle.setTextOrHide(state.subtitle)
                binding.primaryCta.text = getString(R.string.go_to_my_ads)
                binding.primaryCta.setOnClickListener {
                    openHomeScreen()
                }
                binding.secondaryCta.text = getString(R.string.go_to_homepage)
                binding.secondaryCta.setOnClickListener {
                    openMainScreen()
                }
                backPressedCallback.isEnabled = true
            }

            is UiState.PayOffline -> {
                binding.loading.visibility = View.GONE
                binding.content.visibility = View.GONE
                // replace swaps out any fragment already in the container instead of stacking a
                // second one, and the spinner and content are hidden so only the fragment shows.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, ConfirmationOfflineFragment.create(state.data))
                    .commit()
            }

            is UiState.TransactionError -> {
                binding.loading.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                binding.content.isActivated = true
                binding.payOfflineTitle.text = state.title
                binding.payOfflineSubtitle.setTextOrHide(state.subtitle)
                binding.primaryCta.text = getString(R.string.close)
                binding.primaryCta.setOnClickListener {
                    finish()
                }
                binding.secondaryCta.text = getString(R.string.go_to_my_ads)
                binding.secondaryCta.setOnClickListener {
                    openHomeScreen()
                    finish()
                }
            }

            is UiState.Redirection -> {
                // The target intent comes from the state, combined with this screen's ad id as a
                // string and the new-ad flag.
                val intent = state.postMonetizationRedirection.toIntent(
                    this,
                    adId.toString(),
                    isNewAd,
                )
                // The redirection replaces the whole task, so back from the target cannot return
                // here.
                launchAndFinish(intent)
            }

            is UiState.Error -> {
                // Leaves content visibility as it was, and the snackbar is shown over content. A
                // null message falls back to the generic string.
                binding.loading.visibility = View.GONE
                val message = state.message ?: getString(R.string.something_went_wrong)
                Snackbar.make(binding.content, message, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun openMainScreen() {
        IntentFactory.homepageIntent(this).apply {
            // NEW_TASK with CLEAR_TASK removes the task's existing activities, so the homepage
            // starts as its only one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
        finish()
    }

    /**
     * Starts the my-ads intent with the task cleared. It is used by the Success primary button,
     * the TransactionError secondary button and the back callback.
     */
    private fun openHomeScreen() {
        IntentFactory.myAdsIntent(this).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
        finish()
    }

    /**
     * Applies the same task-clearing flags to a caller-built intent, then ends this activity.
     */
    private fun launchAndFinish(intent: Intent) {
        intent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
        finish()
    }
}
