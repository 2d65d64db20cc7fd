/*
 * Shows one chat conversation and keeps it live. The view model supplies a messages mediator that
 * backs the list adapter, plus LiveData streams whose non-null values redraw the list, the title,
 * the ad header, the input state and the error snackbars. While the screen is started, socket
 * listeners pass new messages and typing events to the view model on the main thread, and the open
 * conversation id is published in ChatHelpers. The companion hands private state to the binding
 * configurator and other helpers, and holds the intent keys shared by Contract, onCreate and
 * finishWithResult. Files are picked in AttachFilesActivity, and every activity result goes on to
 * the view model.
 */
package com.syletia.chat.conversation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.norravia.common.util.Tracker
import com.syletia.chat.ChatStrings
import com.syletia.chat.NewChatLookExperiment.ExperimentationLabel
import com.syletia.chat.R
import com.syletia.chat.conversation.holder.MediatorAdapter
import com.syletia.chat.conversation.recycler.mediator.ConversationListener
import com.syletia.chat.conversation.recycler.mediator.MessagesMediator
import com.syletia.chat.attachments.AttachFilesActivity
import com.syletia.chat.conversation.safetytips.SafetyTipsData
import com.syletia.chat.cvupload.AttachCvViewModel
import com.syletia.chat.databinding.AbstractConversationInputBinding
import com.syletia.chat.databinding.AttachCvBinding
import com.syletia.chat.databinding.ConversationBinding
import com.syletia.chat.dialogs.ConversationAttachmentsDialogFragment
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.models.ConversationAttachment
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.ad.Ad
import com.syletia.chat.utils.ChatErrorMapper
import com.syletia.chat.utils.ChatHelpers
import com.syletia.chat.websocket.ChatWebSocket
import com.syletia.chat.websocket.listeners.ConversationMessageListener
import com.syletia.chat.websocket.listeners.WSTypingListener
import com.syletia.chat.websocket.models.WSConversationMessage
import com.syletia.chat.websocket.models.WSTypingEvent
import kotlinx.serialization.json.Json
import org.koin.core.parameter.parametersOf

/**
 * One conversation: its messages, the input to write a new one, and the live updates from the
 * chat socket. Opened through [Contract]; the result tells whether the ad page was opened from it.
 */
class ConversationActivity : AppCompatActivity() {

    /** Opens a conversation by its id, or by the ad it is about; a known model shows at once. */
    class Contract : ActivityResultContract<Contract.Input, Boolean>() {

        /**
         * Either id may be null. Passing conversation as well lets the screen show it before
         * anything is fetched.
         */
        data class Input(val adId: String?, val conversationId: String?, val conversation: Conversation? = null)

        override fun createIntent(context: Context, input: Input): Intent =
            Intent(context, ConversationActivity::class.java)
                .putExtra(EXTRA_AD_ID, input.adId)
                .putExtra(EXTRA_CONVERSATION_ID, input.conversationId)
                .apply {
                    /**
                     * The model travels as a JSON string, and onCreate decodes it with the same
                     * companion json.
                     */
                    input.conversation?.let { putExtra(EXTRA_CONVERSATION, json.encodeToString(Conversation.serializer(), it)) }
                }

        /**
         * This is true only when the screen ended with RESULT_OK and the flag set. Leaving any
         * other way, for example with back, gives false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK && intent?.getBooleanExtra(EXTRA_AD_OPENED, false) == true
    }

    private val tracker: Tracker by lazy(TrackerInject(this, null, null))
    private val webSocket: ChatWebSocket by lazy(ChatWebSocketInject(this, null, null))
    private val viewModel: ConversationViewModel by lazy(
        ConversationViewModelProvider(this, null, null, ViewModelHolderProvider(this)) {
            // The arguments are positional: the ad id, always null, the conversation id, then two
            // fixed true values. Reordering them changes what the view model receives.
            parametersOf(
                intent.getStringExtra(EXTRA_AD_ID),
                null,
                intent.getStringExtra(EXTRA_CONVERSATION_ID),
                true,
                true
            )
        }
    )

    private val attachCvViewModel: AttachCvViewModel by lazy(
        AttachCvViewModelProvider(this, null, null, ViewModelHolderProvider(this), null)
    )

    private lateinit var binding: ConversationBinding
    private lateinit var contentLayout: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var editMessage: EditText
    private lateinit var mediator: MessagesMediator
    private lateinit var adapter: MediatorAdapter<Parcelable, RecyclerView.ViewHolder>

    private val rowListener = object : ConversationListener {
        // Apart from expanding, retrying, sending and the attachment callbacks, these handlers
        // only send a tracking event.
        override fun onSendClicked() {
            tracker.trackEvent("chat_safety_tips_collapse")
        }

        override fun onMessageRetry(message: ConversationMessage) {
            // The retry callback removes the undelivered message, and resending goes through
            // onMessageSent below.
            viewModel.removeUndeliveredMessage(message)
        }

        override fun onMessageSent(message: ConversationMessage) {
            viewModel.resendUndeliveredMessage(message)
        }

        override fun onAttachmentsSelected(attachments: List<ConversationAttachment>) {
            // The sheet lists the message's files; the one tapped is downloaded.
            ConversationAttachmentsDialogFragment.create(attachments).show(supportFragmentManager, "attachments")
        }

        override fun onCameraClicked() {
            tracker.trackEvent("chat_safety_tips_expand")
        }

        override fun onLocationClicked() {
            tracker.trackEvent("chat_safety_tips_shown")
        }

        override fun onExpandClicked() {
            // Posting delays the scroll until after the pending layout, so it uses the item count
            // after the expansion.
            recyclerView.post { recyclerView.scrollToPosition(mediator.getItemCount() - 1) }
        }

        override fun onAttachmentsHidden() {
            tracker.trackEvent("chat_fraud_warning_dismiss")
        }

        override fun onAttachmentClicked(attachments: List<ConversationAttachment>, position: Int) {
            // getOrNull makes a position outside the list do nothing.
            attachments.getOrNull(position)?.let { openUrl(it.url) }
        }
    }

    private val messageListener = ConversationMessageListener(object : ConversationMessageListener.Callback {
        override fun onConversationMessage(message: WSConversationMessage) {
            // Socket callbacks are moved to the main thread before they reach the view model.
            runOnUiThread { viewModel.onNewMessage(message.conversationId) }
        }
    })

    private val typingListener = WSTypingListener(object : WSTypingListener.Callback {
        override fun onTypingEvent(typingMessage: WSTypingEvent) {
            runOnUiThread { viewModel.onTypingEvent(typingMessage) }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The configurator stores the binding through initBinding, so every lateinit view field
        // below depends on this line.
        InflateBinding(layoutInflater).also(BindingConfigurator(this))
        binding.lifecycleOwner = this
        setContentView(binding.root)
        contentLayout = binding.root
        recyclerView = binding.recyclerView
        // The message input is part of the binding's toolbar slot, the same one setupToolbar
        // wires.
        editMessage = binding.toolbar.messageInput

        // Below the list: the switch that sends the user's CV with the message.
        AttachCvBinding.inflate(layoutInflater, binding.footerFrame, true).also {
            it.lifecycleOwner = this
            it.setViewModel(attachCvViewModel)
        }
        attachCvViewModel.cvToggleEnabled.observe(this, InputEnabledObserver(this))

        mediator = viewModel.createMessagesMediator(this, rowListener)
        adapter = MediatorAdapter(mediator)
        // stackFromEnd keeps a short list at the bottom, next to the input.
        recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        recyclerView.adapter = adapter

        // In each of these observers a null value is skipped, and only a non-null one reaches the
        // handler.
        viewModel.conversationLiveData.observe(this) { it?.let(ObserveConversation(this)) }
        viewModel.adLiveData.observe(this) { it?.let(ObserveAdData(this)) }
        viewModel.statusLiveData.observe(this) { it?.let(ObserveConversationStatus(this)) }
        viewModel.errorLiveData.observe(this) { it?.let(ObserveError(this)) }
        viewModel.sendStateLiveData.observe(this) { it?.let(ObserveMessageSentState(this)) }
        viewModel.messageLiveData.observe(this) { it?.let(ObserveNewMessage(this)) }
        // The view model fixes the typing indicator at its first read, so it is read once the conversation has loaded.
        viewModel.conversationLiveData.observe(this, object : Observer<Conversation?> {
            // It runs until the first non-null conversation, then removes itself. Later
            // conversation updates therefore never subscribe to the typing indicator again, and a
            // null indicator means no typing row is shown.
            override fun onChanged(value: Conversation?) {
                if (value == null) return
                viewModel.conversationLiveData.removeObserver(this)
                viewModel.typingIndicator?.observe(this@ConversationActivity) { typing -> showTyping(typing?.status == true) }
            }
        })

        // Without the extra this passes null, and the view model has only the ids to go by.
        viewModel.initConversation(
            intent.getStringExtra(EXTRA_CONVERSATION)?.let { json.decodeFromString(Conversation.serializer(), it) }
        )
        tracker.trackPage("my_messages_conversation")
    }

    override fun onStart() {
        super.onStart()
        webSocket.addListeners(messageListener, typingListener)
        // This holds only while the screen is started. A screen opened by ad id alone publishes
        // null.
        ChatHelpers.conversationIdOnScreen = intent.getStringExtra(EXTRA_CONVERSATION_ID)
    }

    override fun onStop() {
        // The listeners are removed in the same pair they were added in onStart, so events stop
        // while the screen is not visible.
        webSocket.removeListeners(messageListener, typingListener)
        ChatHelpers.conversationIdOnScreen = null
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including REQUEST_ATTACH_FILES, is passed on to the view model.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /** The conversation's actions: block the other side, move it to the trash. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, MENU_BLOCK, 0, ChatStrings.blockUserTitle)
        // The item ids must match the cases in onOptionsItemSelected. Orders 0 and 1 keep block
        // above trash.
        menu.add(0, MENU_TRASH, 1, viewModel.experiment.getLabelResId(ExperimentationLabel.TRASH_ACTION))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            MENU_BLOCK -> viewModel.toggleBlocked()
            MENU_TRASH -> viewModel.toggleArchived()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun sendMessage() {
        // The text is trimmed, so whitespace alone counts as empty. A message with attachments but
        // no text is still sent, and the CV flag is false unless its value is true.
        val text = editMessage.text?.toString().orEmpty().trim()
        if (text.isEmpty() && viewModel.attachmentsLiveData.value.isNullOrEmpty()) return
        viewModel.sendMessage(text, attachCvViewModel.cvToggleEnabled.value == true)
        editMessage.text = null
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    /** The messages of [conversation] replace the list, the safety tips card first when enabled. */
    internal fun observeConversation(conversation: Conversation) {
        val items = ArrayList<Parcelable>()
        // When the safety card is on, it takes index 0, so every message position is shifted by
        // one.
        if (viewModel.isSafetyTipsEnabled) items.add(SafetyTipsData)
        items.addAll(conversation.messages)
        mediator.setItems(items, true)
        adapter.notifyDataSetChanged()
        recyclerView.scrollToPosition(mediator.getItemCount() - 1)
        // Example: a respondent with a null name makes the title fall back to the ad title.
        title = conversation.respondent.name ?: conversation.ad.title
    }

    internal fun observeAdData(ad: Ad) {
        supportActionBar?.subtitle = ad.title
        // The ad header and the status bar's button open the ad, or tell that it is gone.
        val openAd = AdClickListener(ad, this)
        binding.rootLayout.setOnClickListener(openAd)
        binding.actionButton.setOnClickListener(openAd)
    }

    internal fun observeConversationStatus(status: ConversationViewModel.ConversationStatus) {
        // Any one of the three flags disables the input. For example, readOnly false, blocked
        // true, removed false gives a disabled field.
        editMessage.isEnabled = !status.readOnly && !status.blocked && !status.removed
        // An Int is shown as a string resource and a CharSequence as text; other types are not
        // shown. The message is cleared after every status either way.
        when (val info = status.infoMessage) {
            is Int -> Snackbar.make(contentLayout, info, Snackbar.LENGTH_LONG).show()
            is CharSequence -> Snackbar.make(contentLayout, info, Snackbar.LENGTH_LONG).show()
        }
        viewModel.clearInfoMessage()
        // A removed conversation also closes the screen once its status has been handled.
        if (status.removed) finish()
    }

    internal fun observeError(error: ConversationError) {
        // The fallback order is the error's message, then its detail, then the mapped cause, and
        // finally the default error string.
        val message = error.message ?: error.detail ?: error.cause?.let { ChatErrorMapper.getErrorMessage(this, it) }
        Snackbar.make(contentLayout, message ?: getString(ChatStrings.error_default), Snackbar.LENGTH_LONG).show()
    }

    internal fun observeMessageSentState(state: ConversationViewModel.MessageState) {
        if (state is ConversationViewModel.MessageState.Failed) {
            ChatErrorMapper.showErrorSnackbar(contentLayout, state.error)
        }
    }

    /** A message sent from here or fetched after a push shows at the end of the list. */
    internal fun observeNewMessage(message: ConversationMessage) {
        // The message itself is not used; its arrival only scrolls to the last item.
        recyclerView.scrollToPosition(mediator.getItemCount() - 1)
    }

    internal fun showOtherUserAds() {
        // Nothing is tracked when adUserId is null.
        viewModel.adUserId?.let { tracker.trackEventPairs("my_messages_other_ads_click", "user_id" to it) }
    }

    private fun showTyping(typing: Boolean) {
        val last = mediator.getItemCount() - 1
        // An existing typing row at the end is replaced in place, even with false, so it stays in
        // the list. A new one is added only when typing starts. Example: five messages and typing
        // true give last 4, insert at 5; a later false updates index 5.
        if (last >= 0 && mediator.getItem(last) is TypingData) {
            mediator.setItem(last, TypingData(typing))
            adapter.notifyItemChanged(last)
        } else if (typing) {
            mediator.addItem(TypingData(true))
            adapter.notifyItemInserted(last + 1)
        }
    }

    companion object {
        private const val EXTRA_AD_ID = "ad_id"
        private const val EXTRA_CONVERSATION_ID = "conversation_id"
        private const val EXTRA_CONVERSATION = "conversation"
        private const val EXTRA_AD_OPENED = "ad_opened"
        const val MENU_BLOCK = 1
        const val MENU_TRASH = 2

        /**
         * Keys unknown to Conversation are skipped when the extra is decoded.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * These accessors let the configurator and listener classes reach private members without
         * making them public.
         */
        internal fun viewModel(activity: ConversationActivity): ConversationViewModel = activity.viewModel

        /** Keeps the inflated binding; the configurator calls this before it sets anything up. */
        internal fun initBinding(activity: ConversationActivity, binding: ConversationBinding) {
            activity.binding = binding
        }

        internal fun activityBinding(activity: ConversationActivity): ConversationBinding = activity.binding

        internal fun chatInputBinding(activity: ConversationActivity): AbstractConversationInputBinding =
            activity.binding.toolbar

        /** Wires the message input bar (the binding's toolbar slot): send, and attach files. */
        internal fun setupToolbar(activity: ConversationActivity, input: AbstractConversationInputBinding) {
            input.sendButton.setOnClickListener { activity.sendMessage() }
            // It passes the current attachments but no bucket, so the picker keeps the random
            // bucket id its view model generated.
            input.attachButton.setOnClickListener {
                val viewModel = activity.viewModel
                @Suppress("DEPRECATION")
                activity.startActivityForResult(
                    AttachFilesActivity.intent(activity, viewModel.attachmentsLiveData.value, null),
                    AttachFilesActivity.REQUEST_ATTACH_FILES
                )
            }
        }

        /**
         * The count is read through the lambda each time, so it follows list changes.
         */
        internal fun newMessagesScroller(activity: ConversationActivity): NewMessagesScroller =
            NewMessagesScroller { activity.mediator.getItemCount() }

        fun tracker(activity: ConversationActivity): Tracker = activity.tracker

        /** Ends the screen and tells the opener whether the ad page was opened. */
        fun finishWithResult(activity: ConversationActivity, adOpened: Boolean) {
            // parseResult reads this flag, and it only counts together with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_AD_OPENED, adOpened))
            activity.finish()
        }

        /** The conversation got flagged: the input is closed for it. */
        fun onFlagged(activity: ConversationActivity) {
            // Only the input is disabled here. A later status emission can enable it again through
            // observeConversationStatus.
            activity.editMessage.isEnabled = false
        }
    }
}
