/*
 * Binds the conversation list's items to views: chat messages, the expandable safety tips card and
 * the typing indicator. The constructor registers one factory per item class with
 * MultiTypeMediator, and each factory inflates and binds its own view holder. Binding a message
 * looks at nearby items through getMessage to decide bubble grouping, time labels and date
 * headers. Map links, fraud warnings, attachment taps and retry menus all report back through the
 * optional ConversationListener. The only mutable state the mediator keeps is safetyTipsShown; the
 * collapsed state of the tips card is stored in ChatPreferences.
 */
package com.syletia.chat.conversation.recycler.mediator

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.net.Uri

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.LiveData

import app.recycler.adapter2.ItemViewBinder

import com.norravia.common.provider.TextProvider
import com.norravia.common.util.UrlSigner
import com.norravia.ui.view.OlxChatMessageView
import com.syletia.chat.ChatDrawables
import com.syletia.chat.ChatLayouts
import com.syletia.chat.ChatPreferences
import com.syletia.chat.ChatStrings
import com.syletia.chat.conversation.ChatLinksController
import com.syletia.chat.conversation.FraudDetectionController
import com.syletia.chat.conversation.TypingData
import com.syletia.chat.conversation.holder.ChatMessageViewHolder
import com.syletia.chat.conversation.safetytips.ExpandableSafetyTipsView
import com.syletia.chat.conversation.safetytips.SafetyTipsData
import com.syletia.chat.conversation.safetytips.SafetyTipsViewHolder
import com.syletia.chat.databinding.ChatMessageBinding
import com.syletia.chat.databinding.ExpandableSafetyTipsBinding
import com.syletia.chat.network.models.ConversationAttachment
import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.UserProfile
import com.syletia.chat.utils.ChatDateFormatter
import com.syletia.chat.utils.MapLauncher
import com.syletia.chat.utils.SafetyTipsUtil
import com.syletia.chat.utils.UriHelpers
import com.squareup.picasso.Picasso

import androidx.core.view.ViewCompat

import java.util.Locale

import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

import pl.norravia.android.util.ViewUtils2

import validation.ValidationPatterns

/**
 * Registers the view types used in the conversation list: messages, the safety tips card and
 * the typing indicator.
 */
internal class MessagesMediator(
    private val context: Context,
    private val chatPreferences: ChatPreferences,
    dataSet: ArrayList<out Parcelable>,
    private val userData: LiveData<UserProfile>,
    private val listener: ConversationListener?,
    private val fraudDetectionController: FraudDetectionController,
    private val linksController: ChatLinksController
) : MultiTypeMediator<Parcelable>(dataSet) {

    /**
     * Both Koin values are resolved lazily on first access, so they are only looked up once a map
     * preview is bound.
     */
    private val language: String by KoinJavaComponent.inject(String::class.java, named("connection_config_language"))
    private val commonProvider: TextProvider by KoinJavaComponent.inject(TextProvider::class.java)

    /**
     * Computed once when the mediator is built; an app installed later is not detected until a new
     * mediator is created.
     */
    private val hasMapsApp = isMapsAppInstalled()

    /**
     * Only registers factories; no binding happens here, so the safetyTipsShown initializer that
     * follows is still in place before any bind.
     */
    init {
        prepareSafetyTipsCard()
        prepareAnswersViewHolder()
        prepareTypingCard()
    }

    /**
     * Set after the first safety tips bind so the listener is notified once per mediator, not once
     * per rebind.
     */
    private var safetyTipsShown = false

    /**
     * Asks the package manager for activities that handle ACTION_VIEW in the given package; an
     * empty result or a NullPointerException both yield false.
     */
    private fun isMapsAppInstalled(): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.google.android.apps.maps")
        var mapsInstalled: Boolean
        val packageManager = context.packageManager
        try {
            val list = packageManager.queryIntentActivities(intent, 0)
            mapsInstalled = list.isNotEmpty()

        } catch (e: NullPointerException) {
            mapsInstalled = false
        }

        return mapsInstalled
    }

    private fun prepareAnswersViewHolder() {
        registerType(
                ConversationMessage::class.java,
                AnswerViewHolderFactory()
        )
    }

    private fun prepareSafetyTipsCard() {
        registerType(
                SafetyTipsData::class.java,
                SafetyTipsViewHolderFactory()
        )
    }

    private fun prepareTypingCard() {
        registerType(
                TypingData::class.java,
                TypingViewHolderFactory()
        )
    }

    /**
     * Returns null for out-of-range positions and for items that are not messages, such as the
     * tips card or typing data, so neighbour checks see those items as "no message".
     */
    private fun getMessage(position: Int): ConversationMessage? {
        return (if (position < 0 || position >= getItemCount()) null else getItem(position)) as? ConversationMessage
    }

    companion object

    /**
     * The typing row is created hidden and with no text; visibility is the only thing changed on
     * each bind.
     */
    class TypingViewHolderFactory : ItemViewBinder<ChatMessageViewHolder, TypingData> {
        override fun createViewHolder(parent: ViewGroup?): ChatMessageViewHolder {
            val layoutInflater = LayoutInflater.from(parent!!.context)
            val root = layoutInflater.inflate(
                    ChatLayouts.itemChatTyping, parent, false)
            val holder = ChatMessageViewHolder(root)
            holder.chatView.isTyping = true
            holder.chatView.setText(null)
            holder.chatView.visibility = View.GONE
            return holder
        }

        override fun bindViewHolder(viewHolder: ChatMessageViewHolder,
                                    position: Int,
                                    data: TypingData) {
            // data.status decides whether the indicator shows, so one item in the data set can
            // toggle it without inserting or removing rows.
            viewHolder.chatView.visibility = if (data.status) View.VISIBLE else View.GONE
        }
    }

    /**
     * Inner class because binding reads the mediator's user data, controllers, listener and
     * neighbouring items.
     */
    inner class AnswerViewHolderFactory : ItemViewBinder<ChatMessageViewHolder, ConversationMessage> {
        override fun createViewHolder(parent: ViewGroup?) = ChatMessageBinding
                .inflate(LayoutInflater.from(parent!!.context), parent, false)
                .root
                .let(::ChatMessageViewHolder)

        override fun bindViewHolder(viewHolder: ChatMessageViewHolder, position: Int, data: ConversationMessage) {
            // The with-block configures the bubble and returns the computed status, which the
            // click listener at the end of the bind needs.
            val messageStatus = with(viewHolder.chatView) {
                // A message whose userId equals the current profile's userId is treated as
                // RECEIVED and aligned left; every other message is SENT. When userData has no
                // value yet, every message is SENT unless its own userId is null.
                val direction = if (userData.value?.userId == data.userId) {
                    OlxChatMessageView.Direction.RECEIVED
                } else {
                    OlxChatMessageView.Direction.SENT
                }

                val gravity = when (direction) {
                    OlxChatMessageView.Direction.RECEIVED -> Gravity.LEFT
                    OlxChatMessageView.Direction.SENT -> Gravity.RIGHT
                }

                // Worked case: if the next item is the typing row, getMessage returns null, so the
                // result is false unless the current userId is null.
                val sameSenderAsNextMessage = isSameSenderAsNext(position)
                // Order matters: RECEIVED always yields NONE, and a non-null readAt shows READ
                // even when the state is still Sending or Undelivered.
                val status = when {
                    direction == OlxChatMessageView.Direction.RECEIVED -> OlxChatMessageView.MessageStatus.NONE
                    data.readAt != null -> OlxChatMessageView.MessageStatus.READ
                    data.state == ConversationMessage.State.Sending -> OlxChatMessageView.MessageStatus.SENDING
                    data.state == ConversationMessage.State.Undelivered -> OlxChatMessageView.MessageStatus.UNDELIVERED
                    else -> OlxChatMessageView.MessageStatus.SENT
                }

                // Holders are recycled, so earlier content, text and listeners are wiped before
                // this message's parts are added.
                clearContent()
                reset()
                setText(null)
                setStatus(status)
                setDirection(direction)
                setSameSenderAsNextMessage(sameSenderAsNextMessage)

                // Fresh wrap-content params with the chosen gravity push the bubble to the left or
                // right edge.
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { this.gravity = gravity }

                // Sending and undelivered labels win over time labels. Otherwise the time is left
                // out only inside a same-sender run whose next message is within an hour; for
                // example 10:00 followed by 10:20 from the same sender shows no time on the 10:00
                // bubble.
                setInfoText(when {
                    status == OlxChatMessageView.MessageStatus.SENDING ->
                        this@MessagesMediator.context.getString(ChatStrings.chatMessageSending)
                    status == OlxChatMessageView.MessageStatus.UNDELIVERED ->
                        this@MessagesMediator.context.getString(ChatStrings.chatMessageUndelivered)

                    sameSenderAsNextMessage -> {
                        val currentMessage = getMessage(position)
                        val nextMessage = getMessage(position + 1)

                        if (ChatDateFormatter.isWithinOneHour(currentMessage?.createdAt, nextMessage?.createdAt)) {
                            null
                        } else {
                            ChatDateFormatter.formatShortTime(data.createdAt)
                        }
                    }

                    else -> ChatDateFormatter.formatShortTime(data.createdAt)
                })

                data.attachments?.let { attachments ->
                    if (attachments.isNotEmpty()) {
                        // Images go into the image grid and everything else into the file list; an
                        // empty list skips both.
                        val (images, files) = attachments.partition(ConversationAttachment::isImage)
                        if (images.isNotEmpty()) {
                            getImageContent().let {
                                it.getImageViews(images.size).forEachIndexed { index, imageView ->
                                    Picasso.get()
                                            .load(images[index].url)
                                            .fit()
                                            .centerCrop()
                                            .noFade()
                                            .placeholder(ChatDrawables.chatImagePlaceholder)
                                            .into(imageView)

                                    // The index is into the images list only, not into the full
                                    // attachments list.
                                    imageView.setOnClickListener(AttachmentClickListener(images, index))
                                }
                            }
                        }
                        if (files.isNotEmpty()) {
                            getAttachmentContent().let {
                                // Unlike image taps, a tap on the file list passes every
                                // attachment, images included.
                                it.setOnAttachmentClickListener { listener?.onAttachmentsSelected(attachments) }
                                it.setAttachments(files.map { it.name to it.url })
                            }
                        }
                    }
                }

                // Messages containing a recognised link or a full map URL are never run through
                // fraud detection.
                val isExtractedLink = linksController.findLink(data.text) != null
                val isLink = isLink(data)
                val fraudController = if (direction == OlxChatMessageView.Direction.RECEIVED && !isExtractedLink && !isLink) {
                    fraudDetectionController
                } else {
                    null
                }

                val fraudWarning = fraudController?.getWarning(data.text)
                // Read for every message, so a dismissal recorded earlier is honoured even for
                // messages that currently get no warning.
                val isDismissed = fraudDetectionController.isWarningDismissed(data.id)

                if (isLink) {
                    bindMapPreview(viewHolder.chatView, data)
                } else {
                    getTextContent().let {
                        it.getTextView()?.let {
                            linksController.clearLinks(it)
                            // Until dismissed, the warning text replaces the message text; links
                            // are cleared first so spans from a recycled view do not carry over.
                            it.text = fraudWarning?.takeIf { !isDismissed } ?: data.text
                            linksController.applyLinks(it)
                        }

                        it.getBubbleView()?.let { bubbleView -> ViewCompat.setScreenReaderFocusable(bubbleView, true) }
                    }
                }

                // Shows the hidden-content notice depending on whether a warning exists and
                // whether it was dismissed; the callback records the dismissal by message id
                // before telling the listener.
                setAttachmentsHiddenText(fraudWarning != null, isDismissed) {
                    fraudDetectionController.dismissWarning(data.id)
                    listener?.onAttachmentsHidden()
                }

                // Runs during binding, so the listener is called again each time this message is
                // bound while its warning is expandable.
                if (fraudWarning != null && fraudDetectionController.isWarningExpandable(data.id)) {
                    listener?.onExpandClicked()
                }

                status
            }

            val previousMessage = getMessage(
                position - 1)

            // The date header shows for the first item, after a non-message item, or when the
            // previous message falls on another day.
            if (previousMessage != null && ChatDateFormatter.isSameDay(data.createdAt, previousMessage.createdAt)) {
                ViewUtils2.hideView(viewHolder.dateLayout)
            } else {
                ViewUtils2.showView(viewHolder.dateLayout)
                viewHolder.date.text = ChatDateFormatter.formatDateLabel(context, data.createdAt)
            }

            // The listener is replaced on every bind, so it always holds the status and message of
            // the current binding.
            viewHolder.chatView.setOnClickListener(UndeliveredClickListener(messageStatus, data, viewHolder.chatView))
        }

        /**
         * Only undelivered messages react to taps, by opening the send/retry menu.
         */
        private inner class UndeliveredClickListener(val status: OlxChatMessageView.MessageStatus,
                                                     val message: ConversationMessage,
                                                     val messageView: OlxChatMessageView) :
            View.OnClickListener {

            override fun onClick(v: View?) {
                if (status == OlxChatMessageView.MessageStatus.UNDELIVERED) {
                    showMessageMenu(message, messageView)
                }
            }

        }

        private inner class AttachmentClickListener(
            private val attachments: List<ConversationAttachment>,
            private val index: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onAttachmentClicked(attachments, this.index)
            }

        }
    }

    // Location messages carry the coordinates in the "q" parameter and are shown as a static map.
    private fun bindMapPreview(messageView: OlxChatMessageView, data: ConversationMessage) {
        try {
            val imageContent = messageView.getImageContent()
            val mapView = imageContent.getImageViews(1)[0] as ImageView
            val imageUrl = data.text
            val uri = Uri.parse(imageUrl)
            // coords[0] and coords[1] are used as latitude and longitude; a value that does not
            // parse as a number falls into the NumberFormatException handler.
            val coords = UriHelpers.splitParameterValue(uri, "q")

            // Locale.US keeps the decimal separator a dot, so 52.5 is written as 52.5 rather than
            // 52,5 on devices with other locales; the template and the extra argument come from
            // commonProvider.
            val formattedUrl = String.format(Locale.US,
                    commonProvider.getSubtitle(context),
                    coords[0].toFloat(),
                    coords[1].toFloat(),
                    language,
                    commonProvider.getTitle(context))
            val signedUrl = UrlSigner.signUrl(formattedUrl, commonProvider.getButtonLabel(context))

            // An empty signed URL leaves the image view unloaded instead of passing an empty path
            // to Picasso.
            if (signedUrl.isNotEmpty()) {
                Picasso.get()
                        .load(signedUrl)
                        .fit()
                        .centerCrop()
                        .noFade()
                        .into(mapView)
            }

            // The listener is cleared in the else branch so a recycled view does not keep a tap
            // action from an earlier message.
            if (hasMapsApp) {
                mapView.setOnClickListener {
                    MapLauncher.instance.openMap(context, coords[0].toDouble(), coords[1].toDouble())
                }
            } else {
                mapView.setOnClickListener(null)
            }

            imageContent.setVisible(true)
        } catch (e: NumberFormatException) {
            // On a parse failure the bubble's content is cleared, so nothing is left half set up.
            messageView.clearContent()
        }
    }

    /**
     * When both positions hold no message, both sides are null and the result is true.
     */
    private fun isSameSenderAsNext(position: Int): Boolean {
        val currentMessage = getMessage(position)
        val nextMessage = getMessage(position + 1)

        return currentMessage?.userId == nextMessage?.userId
    }

    /**
     * The empty check short-circuits; otherwise the whole text must match the mapsUrl pattern, not
     * merely contain a URL.
     */
    private fun isLink(message: ConversationMessage): Boolean {
        val textMessage = message.text
        return textMessage.isNotEmpty() && ValidationPatterns.mapsUrl.matcher(textMessage).matches()
    }

    /**
     * Item ids 1 and 2 tie each menu entry to its listener call; the titles come from ChatStrings
     * resources.
     */
    private fun showMessageMenu(message: ConversationMessage, view: View) {
        val menu = PopupMenu(context, view, Gravity.END)

        menu.menu.add(0, 1, 0, ChatStrings.chatSendMessage)
        menu.menu.add(0, 2, 0, ChatStrings.chatRetryMessage)

        // Returns true for any item so the click counts as handled and is not passed on.
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> listener?.onMessageSent(message)
                2 -> listener?.onMessageRetry(message)
            }
            true
        }

        menu.show()
    }

    /**
     * Inner class because it reads the mediator's context, preferences, listener and
     * safetyTipsShown flag.
     */
    inner class SafetyTipsViewHolderFactory : ItemViewBinder<SafetyTipsViewHolder, SafetyTipsData> {
        override fun createViewHolder(parent: ViewGroup?) = ExpandableSafetyTipsBinding
                .inflate(LayoutInflater.from(parent!!.context), parent, false)
                .let {
                    it.safetyTips.apply {
                        setup(this@MessagesMediator.context, SafetyTipsUtil.instance.getSafetyTips(this@MessagesMediator.context))
                        // When the saved state is not collapsed, setup is run again after the view
                        // is laid out through the posted runnable.
                        if (!chatPreferences.isSafetyTipsCollapsed) {
                            post(SafetyTipsRunnable(this))
                        }

                        // Expanding calls onCameraClicked and collapsing calls onSendClicked; the
                        // new state is saved as the inverse of isExpanded.
                        setOnExpandedListener { _, isExpanded ->
                            if (isExpanded) listener?.onCameraClicked() else listener?.onSendClicked()
                            chatPreferences.isSafetyTipsCollapsed = !isExpanded
                        }
                    }

                    SafetyTipsViewHolder(it.root).apply {
                        // Not recyclable, so the card keeps its own view and expanded state
                        // instead of being reused for another item.
                        setIsRecyclable(false)
                    }
                }

        override fun bindViewHolder(viewHolder: SafetyTipsViewHolder,
                                    position: Int,
                                    data: SafetyTipsData) {
            // Any later bind of the card, including after scrolling back to it, does nothing.
            if (!safetyTipsShown) {
                listener?.onLocationClicked()
                safetyTipsShown = true
            }
        }

        /**
         * Repeats the same setup as createViewHolder, using the view's own context.
         */
        inner class SafetyTipsRunnable(private val safetyTips: ExpandableSafetyTipsView) : Runnable {
            override fun run() {
                safetyTips.setup(safetyTips.context, SafetyTipsUtil.instance.getSafetyTips(safetyTips.context))
            }
        }
    }
}
