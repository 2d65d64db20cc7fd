/*
 * Shows one safe-deal transaction and lets the viewer act on it. The transaction is built from a
 * Transaction or an id passed in the launch intent. onCreate binds the layout to
 * TransactionDetailsViewModel, sets up click handlers and LiveData observers, then fills the
 * views. After that, every emission of transaction or conversationExists reruns populateViews,
 * while cardLiveData and state drive the card text and the loading overlay. The viewer counts as
 * buyer or seller by comparing the buyer's id with the signed-in user's numeric id; that choice
 * decides the status label, which party the chat form and phone dialog target, and the accept
 * button.
 */
package pl.velvolin.features.safedeal.ui.transaction.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.common.util.PhotoLoader
import com.norravia.common.util.NavigateUtils
import com.norravia.common.util.SingleLiveDataEvent
import com.norravia.databinding.setContentViewDataBinding
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.syletia.chat.form.ChatFormFragment
import com.syletia.chat.form.ChatFormViewModel
import com.syletia.chat.network.models.MessageSent
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.setVisibilityState
import pl.norravia.android.util.setVisibleOrGone
import pl.norravia.resources.R as CeeR
import pl.norravia.cee.databinding.TransactionDetailsBinding
import pl.norravia.interfaces.PrimaryActions
import pl.velvolin.app.adslist.listener.Refreshable
import pl.velvolin.config.AppConfig
import pl.velvolin.data.openapi.AdPhoto
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.analytics.cardselector.ChangeCardEditEvent
import pl.velvolin.features.safedeal.analytics.cardselector.ChangeCardShowEvent
import pl.velvolin.features.safedeal.data.api.hal.HalLink
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.state.CheckState
import pl.velvolin.features.safedeal.extension.setVisible
import pl.velvolin.features.safedeal.ui.dialog.transaction.RejectTransactionDialog
import pl.velvolin.features.safedeal.ui.seller.accept.TransactionAcceptActivity
import pl.velvolin.features.safedeal.ui.transaction.transfer.TransactionChangeTransferActivity
import pl.velvolin.features.safedeal.utils.SafeDealHelper
import pl.velvolin.helpers.Log
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.routing.Routing
import pl.velvolin.tracker2.event.delivery.SafeDealSellerAcceptClick
import pl.velvolin.tracker2.event.delivery.SafeDealSellerDeleteClick
import pl.velvolin.tracker2.event.delivery.DeliveryNpLinkClick
import pl.velvolin.viewcontroller.PhoneButtonsViewController
import pl.velvolin.viewcontroller.PhoneButtonsViewControllerProvider

class TransactionDetailsActivity : CollapsingToolbarActivity(),
    PhoneButtonsViewControllerProvider, Refreshable, KoinComponent {

    /**
     * The view model receives both extras, and either may be null. start and startForResult put
     * only "transaction" in the intent, and startWithId puts only "transaction_id".
     */
    private val transactionDetailsViewModel: TransactionDetailsViewModel by viewModel { parametersOf(intent.getParcelableExtra<Transaction>("transaction"), intent.getStringExtra("transaction_id")) }
    private val chatFormViewModel: ChatFormViewModel by viewModel()

    private val appConfig: AppConfig by inject()

    /**
     * Assigned in onCreate after the observers are registered. chatFormListener and
     * getPhoneButtonsViewController read it, so they must not run before onCreate.
     */
    private lateinit var phoneButtonsViewController: PhoneButtonsViewController

    override fun getPhoneButtonsViewController(): PhoneButtonsViewController = phoneButtonsViewController

    /**
     * Set by refresh() and read in onBackPressed to decide whether the caller gets RESULT_OK.
     */
    private var refreshRequested = false

    /**
     * Reads the view model's current value on every access, so it reflects the latest load rather
     * than the launch extra.
     */
    private val transaction: Transaction?
        get() = transactionDetailsViewModel.transaction.value

    private val userType: UserType
        get() = if (isSeller) UserType.SELLER else UserType.BUYER

    /**
     * Any mismatch counts as seller, including a missing transaction or buyer, because the null id
     * then differs from the user id.
     */
    private val isSeller: Boolean
        get() = transaction?.buyer?.id != UserNameManager.getNumericUserId()

    /**
     * onSecondary opens the contact dialog with the other party's phone: the buyer's phone for a
     * seller, the seller's phone for a buyer. Nothing happens if that user or phone is missing,
     * and onPrimary does nothing.
     */
    private val chatFormListener: PrimaryActions = object : PrimaryActions {
        override fun onPrimary() {}

        override fun onSecondary() {
            val user: Transaction.User? = if (isSeller) {
                transaction?.buyer
            } else {
                transaction?.seller
            }
            user?.phone?.let { phone ->
                phoneButtonsViewController.contactPhones = listOf(phone)
                phoneButtonsViewController.showContactDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also passed on to the chat form view model.
        chatFormViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The caller gets RESULT_OK only if refresh() ran during this visit. Otherwise the result
        // is whatever was set elsewhere, which by default is RESULT_CANCELED.
        if (refreshRequested) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding gets the view model and sends link clicks to launchReceipt, which opens the
        // link's href.
        setContentViewDataBinding(TransactionDetailsBinding::inflate) {
            setViewModel(this@TransactionDetailsActivity.transactionDetailsViewModel)
            setOnLinkClick(::launchReceipt)
        }

        // The cast assumes the content container sits in a CoordinatorLayout and throws
        // ClassCastException otherwise.
        val params = getContentContainer().layoutParams
        (params as CoordinatorLayout.LayoutParams).behavior = ResizeScrollingViewBehavior(this)

        // Listeners and observers are registered before populateViews fills the views from any
        // transaction already present.
        setClickListeners()
        setObservers()

        phoneButtonsViewController = PhoneButtonsViewController(this, supportFragmentManager)
        populateViews()

        observe(chatFormViewModel.messageSent, ::observeMessageSent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The fragment is looked up by tag so a second one is not added, but
        // the listener and ad id are set again each time.
        showChatForm()
    }

    override fun refresh() {
        refreshRequested = true
        // Reloads only when a transaction is already loaded. The load is posted 2000 ms later on a
        // Handler bound to the current thread's looper.
        transaction?.apply {
            Handler().postDelayed({ transactionDetailsViewModel.loadTransaction() }, 2000)
        }
    }

    /**
     * Reruns on every transaction or conversationExists emission and does nothing while
     * transaction is null.
     */
    private fun populateViews() {
        transaction?.let { transaction ->
            transaction.ad.photo?.let {
                // Builds the photo URL for size index 1 from the country photo-size config and
                // loads it tagged with this activity.
                with(AdPhoto(it).getUrlFor(appConfig.countryConfig.photoSizes.getPhotoSize(1))) {
                    findViewById<ImageView>(CeeR.id.adImage)?.let {
                        PhotoLoader.getInstance()
                            .load(this)
                            .apply {
                                withTag(this@TransactionDetailsActivity)
                                loadInto(it)
                            }
                        it.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }
            }

            findViewById<TextView>(CeeR.id.statusLabel)?.apply {
                // The message depends on the viewer type. A null message hides the label, and a
                // status without colorRes clears the tint.
                val status = transaction.getFullStatusMessage(this@TransactionDetailsActivity, userType)
                text = status
                visibility = if (status == null) View.GONE else View.VISIBLE
                backgroundTintList = transaction.status.colorRes?.let { ContextCompat.getColorStateList(this@TransactionDetailsActivity, it) }
            }

            val acceptButton = findViewById<Button>(CeeR.id.acceptButton)
            val rejectButton = findViewById<Button>(CeeR.id.rejectButton)

            SafeDealHelper.bindActionButtons(transaction, acceptButton, rejectButton)

            // A seller sees this section only once a conversation exists
            val showChat = (isSeller && transactionDetailsViewModel.conversationExists.value == true)

            // Buyers always see the chat section, since !isSeller alone is enough.
            setVisibleOrGone(findViewById<FrameLayout?>(CeeR.id.chatSection), !isSeller || showChat)

            // Runs after bindActionButtons, so a buyer never sees the accept button, whatever the
            // binding set.
            if (!isSeller) {
                findViewById<Button>(CeeR.id.acceptButton)?.setVisible(false)
            }
        }
    }

    private fun launchReceipt(link: HalLink) {
        NavigateUtils.openUrl(this, link.href)
    }

    /**
     * The toast shows only when consume() returns a message not yet consumed.
     */
    private fun observeMessageSent(sentMessage: SingleLiveDataEvent<MessageSent>?) {
        val messageSent = sentMessage?.consume() ?: return
        ToastUtils.makeShortToast(this, R.string.conversation_sent_successfully)
    }

    private fun showChatForm() {
        // No form is attached until a transaction is loaded. If onResume comes before the first
        // load, the form stays absent until the next resume.
        val transaction = this.transaction ?: return

        val user = if (isSeller) {
            transaction.buyer
        } else {
            transaction.seller
        }

        var chatFormFragment: ChatFormFragment? = supportFragmentManager.findFragmentByTag("ChatFormFragment") as? ChatFormFragment
        if (chatFormFragment == null) {
            // The first flag tells whether the other party has a phone; the other flags are passed
            // as fixed values.
            chatFormFragment = ChatFormFragment.newInstance(user.phone != null, true, false, true)
            supportFragmentManager.beginTransaction().apply {
                // commit() only schedules the transaction. The listener is set directly on the
                // instance below, so it does not wait for the fragment to attach.
                replace(R.id.chatFormContainer, chatFormFragment, "ChatFormFragment")
                commit()
            }
        }
        chatFormFragment.setPrimaryActions(chatFormListener)
        chatFormViewModel.setAdId(transaction.ad.id)

        setVisibilityState(findViewById<FrameLayout?>(CeeR.id.chatFormLayout))
    }

    private fun setClickListeners() {
        // Both action buttons do nothing while no transaction is loaded. Each one logs a tracking
        // event before opening the accept screen or the reject dialog.
        findViewById<Button?>(CeeR.id.acceptButton)?.setOnClickListener {
            transaction?.let {
                SafeDealSellerAcceptClick().track(this)
                TransactionAcceptActivity.start(this, it)
            }
        }
        findViewById<Button?>(CeeR.id.rejectButton)?.setOnClickListener {
            transaction?.let {
                SafeDealSellerDeleteClick().track(this)
                RejectTransactionDialog.newInstance(it, userType).apply {
                    // The dialog gets this activity as its Refreshable. If the dialog calls
                    // refresh(), the screen reloads after 2000 ms and back returns RESULT_OK.
                    setRefreshListener(this@TransactionDetailsActivity)
                    show(supportFragmentManager, null)
                }
            }
        }

        findViewById<TextView?>(CeeR.id.adTitle)?.setOnClickListener {
            // Passes the ad id, which is null when no transaction is loaded.
            Routing.openAd(this, transaction?.ad?.id)
        }

        findViewById<TextView?>(CeeR.id.showCardBtn)?.setOnClickListener {
            // The button's label acts as its state. Before a card loads, a tap calls loadCard.
            // Once showCard has set the change-card text, the next tap opens the transfer-change
            // screen instead.
            if (findViewById<TextView>(CeeR.id.showCardBtn).text == getString(R.string.delivery_transaction_change_card)) {
                ChangeCardEditEvent().track(this)
                TransactionChangeTransferActivity.start(this)
            } else {
                ChangeCardShowEvent().track(this)
                transactionDetailsViewModel.loadCard()
            }
        }

        findViewById<TextView?>(CeeR.id.trackingLink)?.setOnClickListener {
            // The click is tracked even if opening fails. An exception from startActivity, such as
            // ActivityNotFoundException when no app handles the URI, is logged and swallowed.
            DeliveryNpLinkClick(transaction).track(this)
            val uri: Uri = Uri.parse(transaction?.links?.receipt?.href ?: "")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Log.error("OPEN_TRACKING", e.message)
            }
        }
    }

    private fun setObservers() {
        transactionDetailsViewModel.apply {
            observe(cardLiveData, ::showCard)
            observe(state, ::handleState)
            // Either emission redraws the screen, and the transaction observer also hides the
            // loading overlay first.
            observe(conversationExists, { populateViews() })
            observe(transaction, {
                setLoadingVisible(false)
                populateViews()
            })
        }
    }

    private fun showCard(card: CardModel?) {
        setLoadingVisible(false)
        // A null card hides the overlay but leaves the card text and button unchanged.
        card?.let {
            findViewById<TextView?>(CeeR.id.cardInfo)?.text = card.masked

            findViewById<TextView?>(CeeR.id.showCardBtn)?.apply {
                setText(R.string.delivery_transaction_change_card)
                // The button is shown only when the card can be changed.
                setVisible(it.canChange)
            }
        }
    }

    private fun handleState(state: CheckState) {
        // Flagged drives the overlay from its enabled flag. Failed hides the overlay and passes
        // code and details to SafeDealHelper. Any other state is ignored.
        if (state is CheckState.Flagged) {
            setLoadingVisible(state.enabled)
        } else if (state is CheckState.Failed) {
            setLoadingVisible(false)
            state.error.apply { SafeDealHelper.handleApiError(this@TransactionDetailsActivity, code, details) }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        findViewById<RelativeLayout?>(CeeR.id.loadingLayout)?.setVisible(visible)
    }

    companion object {
        /**
         * Does nothing if the fragment has no context. The result returns to that fragment under
         * requestCode.
         */
        fun startForResult(fragment: Fragment, transaction: Transaction, requestCode: Int) {
            fragment.context?.let {
                with(Intent(it, TransactionDetailsActivity::class.java)) {
                    putExtra("transaction", transaction)
                    fragment.startActivityForResult(this, requestCode)
                }
            }
        }

        fun start(context: Context, transaction: Transaction) {
            with(Intent(context, TransactionDetailsActivity::class.java)) {
                putExtra("transaction", transaction)
                context.startActivity(this)
            }
        }

        fun startWithId(context: Context, transactionId: String) {
            with(Intent(context, TransactionDetailsActivity::class.java)) {
                putExtra("transaction_id", transactionId)
                context.startActivity(this)
            }
        }
    }
}
