/*
 * Runs one chat conversation screen and exposes all of its state as LiveData. initConversation
 * loads the conversation from a known list model, from conversationId, or from the adId and
 * buyerId pair. onConversationSuccess then sets the ids, starts loadAd, merges locally stored
 * undelivered messages and posts the profile, status and conversation. Sending, resending and the
 * archive, block, observe and remove actions run on dispatchers.io and choose the newer chat API
 * or the older one from newChatFlag at call time. The send and action results go back into the
 * same conversationLiveData and the shared ConversationStatus. conversationId and currentUserId
 * are only known after a load succeeds, and every action that needs them does nothing until then.
 */
package com.syletia.chat.conversation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.ChatPreferences
import com.syletia.chat.ChatStrings
import com.syletia.chat.NewChatLookExperiment
import com.syletia.chat.NewChatLookExperiment.ExperimentationLabel
import com.syletia.chat.attachments.AttachmentModel
import com.syletia.chat.attachments.toUndeliveredAttachment
import com.syletia.chat.conversation.input.ExpandableState
import com.syletia.chat.conversation.recycler.mediator.ConversationListener
import com.syletia.chat.conversation.recycler.mediator.MessagesMediator
import com.syletia.chat.database.ClearMessagesDatabaseWorker
import com.syletia.chat.database.UndeliveredMessageModel
import com.syletia.chat.database.UndeliveredMessagesDao
import com.syletia.chat.database.toMessageDetails
import com.syletia.chat.database.toMessageModel
import com.syletia.chat.myconversations.newlisting.ChatConversationsTab
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatTarget
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.UserProfile
import com.syletia.chat.network.models.ad.Ad
import com.syletia.chat.network.newchat.model.ChatError
import com.syletia.chat.network.newchat.usecase.ChatConversationStateUseCase
import com.syletia.chat.network.newchat.usecase.ChatMessageUseCase
import com.syletia.chat.network.newchat.usecase.ChatSendTypingUseCase
import com.syletia.chat.network.usecase.ConversationFetchUseCase
import com.syletia.chat.network.usecase.ConversationStateChangeUseCase
import com.syletia.chat.network.usecase.FetchAdUseCase
import com.syletia.chat.network.usecase.FetchUserProfileUseCase
import com.syletia.chat.network.usecase.IdParameter
import com.syletia.chat.network.usecase.SendMessageParameter
import com.syletia.chat.network.usecase.SendMessageUseCase
import com.syletia.chat.network.usecase.UserScopedParameter
import com.syletia.chat.utils.ChatFeatureFlag
import com.syletia.chat.websocket.listeners.WSTypingListener
import com.syletia.chat.websocket.models.WSTypingEvent
import com.syletia.laquesis.main.Laquesis
import java.time.OffsetDateTime
import kotlinx.coroutines.launch

/**
 * conversationId and adId are replaced by the loaded conversation in onConversationSuccess and
 * loadAd. buyerId is only read by initConversation, when no conversation id is known.
 */
internal class ConversationViewModel(
    var adId: String? = null,
    private var buyerId: String? = null,
    var conversationId: String? = null,
    private val dispatchers: DispatcherProvider,
    private val conversationFetchUseCase: ConversationFetchUseCase,
    private val conversationStateChangeUseCase: ConversationStateChangeUseCase,
    private val chatConversationStateUseCase: ChatConversationStateUseCase,
    private val fetchAdUseCase: FetchAdUseCase,
    private val fetchUserProfileUseCase: FetchUserProfileUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val chatSendMessageUseCase: ChatMessageUseCase,
    private val sendTypingUseCase: ChatSendTypingUseCase,
    private val undeliveredMessagesDao: UndeliveredMessagesDao,
    private val fraudDetectionController: FraudDetectionController,
    private val chatLinksController: ChatLinksController,
    private val newChatFlag: ChatFeatureFlag,
    val chatPreferences: ChatPreferences,
    private val newChatLookExperiment: NewChatLookExperiment,
    private val blockUserEnabled: Boolean,
    private val safetyTipsEnabled: Boolean
) : ViewModel() {

    /**
     * After each send attempt, one of these is posted to sendStateLiveData. For the older API,
     * Failed wraps only the error detail in a ChatError.
     */
    sealed class MessageState {
        object Delivered : MessageState()
        class Failed(val error: ChatError) : MessageState()
    }

    /**
     * Mutable on purpose: updateStatus changes the instance already held in statusLiveData and
     * posts that same object again. infoMessage holds whatever the handlers pass: a label value
     * from the experiment, a ChatStrings message or an error message.
     */
    data class ConversationStatus(
        var readOnly: Boolean = false,
        var archived: Boolean = false,
        var observed: Boolean = false,
        var blocked: Boolean = false,
        var infoMessage: Any? = null,
        var userProfile: UserProfile? = null,
        var adModel: Ad? = null,
        var removed: Boolean = false
    )

    /**
     * textWatcher sets this to COLLAPSED while the input has text and to EXPANDED when it is
     * empty.
     */
    val expandStateLiveData = MutableLiveData(ExpandableState.EXPANDED)
    /**
     * Only layoutChangeListener sets this, from the input view's height changes.
     */
    val collapseStateLiveData = MutableLiveData(ExpandableState.COLLAPSED)
    /**
     * Set by onActivityResult and read by sendMessage when it builds the outgoing message.
     */
    val attachmentsLiveData = MutableLiveData<ArrayList<AttachmentModel>>()
    val conversationLiveData = MutableLiveData<Conversation>()
    val statusLiveData = MutableLiveData<ConversationStatus>()
    val adLiveData = MutableLiveData<Ad>()
    val userProfileLiveData = MutableLiveData<UserProfile>()
    val errorLiveData = MutableLiveData<ConversationError>()
    /**
     * Holds the message the list should react to: a sent, failed or newly fetched message.
     * updateScrollState posts null when the list reaches the bottom.
     */
    val messageLiveData = MutableLiveData<ConversationMessage>()
    val sendStateLiveData = MutableLiveData<MessageState>()
    val typingEnabledLiveData = MutableLiveData<Boolean>()
    val showScrollButtonLiveData = MutableLiveData(false)
    /** True while the conversation is being fetched. */
    val loadingLiveData = MutableLiveData(false)
    /**
     * The null check covers the null that updateScrollState posts. In that case the result is
     * false.
     */
    val lastMessageFromUserLiveData: LiveData<Boolean> = messageLiveData.map { it != null && it.userId == currentUserId }
    val hasText = ObservableBoolean(false)
    val experiment get() = newChatLookExperiment

    val isBlockUserEnabled: Boolean get() = blockUserEnabled
    val isSafetyTipsEnabled: Boolean get() = safetyTipsEnabled
    /**
     * Set from conversation.user.id each time a conversation loads, before the profile is fetched.
     */
    var currentUserId: String? = null
    /**
     * Taken from the attachment picker result and used once: sendMessage copies it into the
     * message and then clears it.
     */
    private var filesBucketId: String? = null
    val adUserId: String? get() = adLiveData.value?.user?.id

    val fraudScore: String
        get() = fraudDetectionController.fraudScore

    val isFraudCheckEnabled: Boolean
        get() = fraudDetectionController.isFraudCheckEnabled

    /**
     * A lazy value is computed only once. If it is first read before both conversationId and
     * currentUserId are known, it stays null for the ViewModel's lifetime, and every
     * typingController?. call then does nothing.
     */
    private val typingController by lazy {
        val conversationId = conversationId
        val userId = currentUserId
        if (conversationId != null && userId != null) {
            TypingController(
                sendTypingUseCase,
                viewModelScope,
                conversationId,
                userId,
                Laquesis.isFlagEnabled("OEU2U-411"),
            )
        } else {
            null
        }
    }

    /**
     * Reading this forces typingController, so the same ordering rule applies to it.
     */
    val typingIndicator by lazy {
        typingController?.typingIndicator
    }

    /**
     * Runs on every edit. Typing is reported only for non-empty text, while the fraud check runs
     * on every change. The expand state is written only when it differs, so observers see a change
     * only on the empty and non-empty transitions. For example, typing the first letter posts
     * COLLAPSED once, and later letters post nothing.
     */
    val textWatcher = TextViewBindingAdapter.AfterTextChanged { text ->
        val hasText = text.isNullOrEmpty().not()
        this@ConversationViewModel.hasText.set(hasText)
        if (hasText) {
            typingController?.onUserTyping()
        }

        onDraftChanged(text.toString())

        val expand = when {
            hasText -> ExpandableState.COLLAPSED
            else -> ExpandableState.EXPANDED
        }
        if (expand != expandStateLiveData.value) {
            expandStateLiveData.value = expand
        }
    }

    /**
     * oldBottom minus oldTop is the height before layout, and view.height is the height after it.
     * Because && binds tighter than ||, the second case is either (shrank and now exactly
     * minimumHeight) or (first layout with old height 0 and at most minimumHeight). For example,
     * going from 120 to 200 gives EXPANDED, and going from 200 to 120 with a minimum of 120 gives
     * COLLAPSED.
     */
    val layoutChangeListener = View.OnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
        when {
            oldBottom - oldTop > 0 && oldBottom - oldTop < view.height -> collapseStateLiveData.value = ExpandableState.EXPANDED
            oldBottom - oldTop > view.height && view.height == view.minimumHeight ||
                oldBottom - oldTop == 0 && view.height <= view.minimumHeight -> collapseStateLiveData.value = ExpandableState.COLLAPSED
        }
    }

    /**
     * Starts with an empty list. It receives userProfileLiveData itself rather than a value, so
     * the mediator works with the live profile.
     */
    fun createMessagesMediator(context: Context, rowListener: ConversationListener) =
        MessagesMediator(
            context,
            chatPreferences,
            arrayListOf(),
            userProfileLiveData,
            rowListener,
            fraudDetectionController,
            chatLinksController
        )

    /**
     * Keeps only messages whose id matches no message in the current conversation. For example,
     * known ids 1 and 2 with fetched ids 2 and 3 give just 3. With no conversation loaded, every
     * message is kept.
     */
    private fun excludeKnownMessages(newMessages: List<ConversationMessage>): List<ConversationMessage> {
        val knownMessages = conversationLiveData.value?.messages ?: listOf()
        return newMessages.fold(mutableListOf()) { result, message ->
            if (knownMessages.all { message.id != it.id }) {
                result.add(message)
            }
            result
        }
    }

    /**
     * Uses postValue so handlers running on dispatchers.io can call it. With no status yet, the
     * change is applied to a fresh default status.
     */
    private fun updateStatus(update: ConversationStatus.() -> Unit) {
        (statusLiveData.value ?: ConversationStatus()).let { status ->
            update(status)
            statusLiveData.postValue(status)
        }
    }

    /**
     * Posts a copy of the conversation with the new flag when one is loaded, and always sets the
     * matching info message and status flag.
     */
    private fun handleConversationArchivedStatus(isArchived: Boolean) {
        conversationLiveData.value?.let { conversationLiveData.postValue(it.copy(isArchived = isArchived)) }
        updateStatus {
            infoMessage = when (isArchived) {
                true -> newChatLookExperiment.getLabelResId(ExperimentationLabel.TRASHED_MESSAGE)
                false -> newChatLookExperiment.getLabelResId(ExperimentationLabel.RESTORED_MESSAGE)
            }
            archived = isArchived
        }
    }

    /**
     * The copy changes respondent.isBlocked. status.blocked becomes true only when the block-user
     * feature is also enabled.
     */
    private fun handleConversationBlockedStatus(isBlocked: Boolean) {
        conversationLiveData.value?.let { conversationLiveData.postValue(it.copy(respondent = it.respondent.copy(isBlocked = isBlocked))) }
        updateStatus {
            infoMessage = when (isBlocked) {
                true -> ChatStrings.userBlockedMessage
                false -> ChatStrings.userUnblockedMessage
            }
            blocked = isBlocked && isBlockUserEnabled
        }
    }

    private fun handleConversationObservedStatus(isObserved: Boolean) {
        conversationLiveData.value?.let { conversationLiveData.postValue(it.copy(isObserved = isObserved)) }
        updateStatus {
            infoMessage = when (isObserved) {
                true -> newChatLookExperiment.getLabelResId(ExperimentationLabel.OBSERVED_MESSAGE)
                false -> newChatLookExperiment.getLabelResId(ExperimentationLabel.UNOBSERVED_MESSAGE)
            }
            observed = isObserved
        }
    }

    private fun handleConversationRemovedStatus() {
        updateStatus { removed = true }
    }

    private fun handleConversationStatusError(errorMessage: Any?) {
        updateStatus { infoMessage = errorMessage }
    }

    /**
     * Both branches map the target kind to the same handler: ConversationTarget to observed,
     * ConversationKey to archived, UserTarget to blocked, ActiveConversation to removed. The two
     * ApiResult types are distinct, so each branch matches its own. A failure only sets
     * infoMessage, and the status flags stay as they were.
     */
    private fun invalidateConversationAction(param: ChatTarget) {
        viewModelScope.launch(dispatchers.io) {
            if (!newChatFlag.isEnabled()) {
                when (val result = conversationStateChangeUseCase(param)) {
                    is ApiResult.Success -> when (param) {
                        is ChatTarget.ConversationTarget -> handleConversationObservedStatus(param.enabled)
                        is ChatTarget.ConversationKey -> handleConversationArchivedStatus(param.enabled)
                        is ChatTarget.UserTarget -> handleConversationBlockedStatus(param.enabled)
                        is ChatTarget.ActiveConversation -> handleConversationRemovedStatus()
                    }
                    is ApiResult.Failure -> handleConversationStatusError(result.error.message)
                }
            } else {
                when (val result = chatConversationStateUseCase(param)) {
                    is com.syletia.chat.network.newchat.ApiResult.Success -> when (param) {
                        is ChatTarget.ConversationTarget -> handleConversationObservedStatus(param.enabled)
                        is ChatTarget.ConversationKey -> handleConversationArchivedStatus(param.enabled)
                        is ChatTarget.UserTarget -> handleConversationBlockedStatus(param.enabled)
                        is ChatTarget.ActiveConversation -> handleConversationRemovedStatus()
                    }
                    is com.syletia.chat.network.newchat.ApiResult.Failure -> handleConversationStatusError(result.error.message)
                }
            }
        }
    }

    /**
     * isBuyer is true exactly when the ad's user id equals currentUserId, which gives BUYING; any
     * other id gives SELLING. With no currentUserId, the tab is left alone and setBuyer receives
     * null. On failure, a minimal Ad is posted with the id and the title from the loaded
     * conversation, and adId is not reassigned.
     */
    private fun loadAd(adId: String) {
        viewModelScope.launch(dispatchers.io) {
            when (val adResult = fetchAdUseCase(adId)) {
                is ApiResult.Success -> {
                    val ad = adResult.data
                    var isBuyer: Boolean? = null
                    currentUserId?.let {
                        //prepare data required to analyze conversation
                        isBuyer = ad.user?.id == it
                        chatPreferences.conversationsTab =
                            when (isBuyer) {
                                true -> ChatConversationsTab.BUYING
                                else -> ChatConversationsTab.SELLING
                            }
                    }
                    fraudDetectionController.setBuyer(isBuyer)
                    fraudDetectionController.setAdCategoryId(ad.category?.id)
                    adLiveData.postValue(ad)
                    updateStatus { adModel = ad }
                    this@ConversationViewModel.adId = adId
                }

                is ApiResult.Failure -> {
                    adLiveData.postValue(
                        Ad(adId, conversationLiveData.value?.ad?.title)
                    )
                }
            }
        }
    }

    /**
     * The setter sets loadingLiveData synchronously, so this must be called on the main thread. It
     * is reset with postValue after either outcome. A profile failure is reported like a
     * conversation failure, and the conversation is then not posted.
     */
    private fun loadConversation(conversationParameter: IdParameter) {
        loadingLiveData.value = true
        viewModelScope.launch(dispatchers.io) {
            when (val conversationResult = conversationFetchUseCase(conversationParameter)) {
                is ApiResult.Success -> {
                    val conversation = conversationResult.data
                    val userId = conversation.user.id
                    currentUserId = userId

                    when (val profile = fetchUserProfileUseCase(
                            UserScopedParameter.UserIdParameter(userId)
                        )
                    ) {
                        is ApiResult.Failure -> errorLiveData.postValue(profile.error)
                        is ApiResult.Success -> onConversationSuccess(conversation, profile.data)
                    }
                }

                is ApiResult.Failure -> errorLiveData.postValue(conversationResult.error)
            }
            loadingLiveData.postValue(false)
        }
    }

    /**
     * Requests the opposite of the current flag. Before any status exists, null != true yields
     * true, so the first toggle asks to archive. For example, archived true sends
     * ConversationKey(id, false). Returns the id acted on, or null when nothing was sent.
     */
    fun toggleArchived(): String? {
        val conversationId = conversationId
        conversationId?.let { invalidateConversationAction(ChatTarget.ConversationKey(it, statusLiveData.value?.archived != true)) }
        return conversationId
    }

    /**
     * Targets currentUserId, with the same negation rule applied to blocked. Returns null when no
     * conversation has loaded.
     */
    fun toggleBlocked(): String? {
        val userId = currentUserId
        userId?.let { invalidateConversationAction(ChatTarget.UserTarget(it, statusLiveData.value?.blocked != true)) }
        return userId
    }

    fun toggleObserved(): String? {
        val conversationId = conversationId
        conversationId?.let { invalidateConversationAction(ChatTarget.ConversationTarget(it, statusLiveData.value?.observed != true)) }
        return conversationId
    }

    /**
     * Has no flag to negate. Success only marks the status removed.
     */
    fun removeConversation(): String? {
        val conversationId = conversationId
        conversationId?.let { invalidateConversationAction(ChatTarget.ActiveConversation(it)) }
        return conversationId
    }

    /**
     * Does nothing without a conversationId. Attachments that do not convert are dropped by
     * mapNotNull. The bucket id is cleared after it is copied, so the next message does not carry
     * the same bucket.
     */
    fun sendMessage(text: String, cvAttached: Boolean = false) {
        conversationId?.let { conversationId ->
            viewModelScope.launch(dispatchers.io) {
                val undeliveredMessage = UndeliveredMessageModel(
                    conversationId = conversationId,
                    text = text,
                    timestamp = OffsetDateTime.now(),
                    attachments = attachmentsLiveData.value?.mapNotNull { it.toUndeliveredAttachment() },
                    bucketId = filesBucketId,
                    attachCv = cvAttached
                )
                filesBucketId = null
                sendMessage(undeliveredMessage)
            }
        }
    }

    /**
     * The flag is read for each send, including resends, so both paths must treat the message the
     * same way.
     */
    private suspend fun sendMessage(undeliveredMessage: UndeliveredMessageModel) {
        if (newChatFlag.isEnabled()) {
            sendViaChatApi(undeliveredMessage)
        } else {
            sendViaOldApi(undeliveredMessage)
        }
    }

    /**
     * The timestamp is reset so a resend carries the resend time. On success, the DAO row is
     * updated, the server id replaces the local one, and new messages are fetched. On failure, the
     * message is stored for a later resend. Either way, any shown undelivered copy is dropped and
     * the result is appended.
     */
    private suspend fun sendViaChatApi(undeliveredMessage: UndeliveredMessageModel) {
        val convId = conversationId ?: return
        undeliveredMessage.timestamp = OffsetDateTime.now()
        val params = ChatMessageUseCase.MessageRequest.SendToConversation(
            convId,
            undeliveredMessage.toMessageDetails()
        )
        val messageToAddToLiveData = when (val result = chatSendMessageUseCase.send(params)) {
            is com.syletia.chat.network.newchat.ApiResult.Success -> {
                undeliveredMessagesDao.updateStatus(convId, undeliveredMessage.id.toString())
                val deliveredMessage = undeliveredMessage.toMessageModel(
                    ConversationMessage.State.Delivered
                ).copy(id = result.data.id)
                sendStateLiveData.postValue(MessageState.Delivered)
                typingController?.onMessageSent()
                loadNewMessages(convId)
                deliveredMessage
            }
            is com.syletia.chat.network.newchat.ApiResult.Failure -> {
                val undeliveredMsg = undeliveredMessage.toMessageModel(
                    ConversationMessage.State.Undelivered
                )
                undeliveredMessagesDao.insert(undeliveredMessage)
                sendStateLiveData.postValue(MessageState.Failed(result.error))
                undeliveredMsg
            }
        }
        messageLiveData.postValue(messageToAddToLiveData)
        conversationLiveData.value?.let { conversation ->
            conversationLiveData.postValue(conversation.copy(messages = conversation.messages.withoutUndelivered(undeliveredMessage) + messageToAddToLiveData))
        }
    }

    /** Drops the shown undelivered copy of a resent message; a new message (id 0) has none. */
    private fun List<ConversationMessage>.withoutUndelivered(message: UndeliveredMessageModel) =
        if (message.id == 0L) this
        else filterNot { it.state == ConversationMessage.State.Undelivered && it.id == message.id.toString() }

    /**
     * Same flow as sendViaChatApi. Here the server id sits one level deeper in the response, and
     * the failure is reduced to its detail.
     */
    private suspend fun sendViaOldApi(undeliveredMessage: UndeliveredMessageModel) {
        val convId = conversationId ?: return
        undeliveredMessage.timestamp = OffsetDateTime.now()
        val messageToAddToLiveData = when (
            val result =
                sendMessageUseCase(
                    SendMessageParameter.ConversationMessage(convId, undeliveredMessage.toMessageDetails())
                )
        ) {
            is ApiResult.Success -> {
                undeliveredMessagesDao.updateStatus(convId, undeliveredMessage.id.toString())
                val deliveredMessage = undeliveredMessage.toMessageModel(
                    ConversationMessage.State.Delivered
                ).copy(id = result.data.data.id)
                sendStateLiveData.postValue(MessageState.Delivered)
                typingController?.onMessageSent()
                loadNewMessages(convId)
                deliveredMessage
            }
            is ApiResult.Failure -> {
                val undeliveredMsg = undeliveredMessage.toMessageModel(
                    ConversationMessage.State.Undelivered
                )
                undeliveredMessagesDao.insert(undeliveredMessage)
                sendStateLiveData.postValue(MessageState.Failed(ChatError(detail = result.error.detail)))
                undeliveredMsg
            }
        }
        messageLiveData.postValue(messageToAddToLiveData)
        conversationLiveData.value?.let { conversation ->
            conversationLiveData.postValue(conversation.copy(messages = conversation.messages.withoutUndelivered(undeliveredMessage) + messageToAddToLiveData))
        }
    }

    fun expandInput() {
        expandStateLiveData.value = ExpandableState.EXPANDED
    }

    /**
     * Changes the held status in place without posting, so observers are not notified. The cleared
     * value travels with the next updateStatus post.
     */
    fun clearInfoMessage() {
        statusLiveData.value?.apply { infoMessage = null }
    }

    /**
     * Only a successful result with this request code is handled. The attachments and bucket id
     * are read from the "filesResult" and "filesBucketId" extras. An OK result without data clears
     * both.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 9983) {
            if (data != null) {
                attachmentsLiveData.value = data.getParcelableArrayListExtra<AttachmentModel>("filesResult")
                filesBucketId = data.getStringExtra("filesBucketId")
            } else {
                attachmentsLiveData.value = null
                filesBucketId = null
            }
        }
    }

    /**
     * Hands the draft and typingEnabledLiveData to the fraud controller together.
     */
    fun onDraftChanged(value: String) {
        fraudDetectionController.checkMessage(value, typingEnabledLiveData)
    }

    /**
     * For example, with threshold 200, y 350 shows the scroll button, while y 150 hides it. It
     * also posts null to messageLiveData, which turns lastMessageFromUserLiveData false.
     */
    fun updateScrollState(threshold: Int, y: Int) {
        val notEndOfScroll = y > threshold
        showScrollButtonLiveData.postValue(notEndOfScroll)
        if (!notEndOfScroll) {
            // Should make showScrollButtonLiveData clickable instead and remove this trick ?
            messageLiveData.postValue(null)
        }
    }

    /**
     * Refetches the whole conversation and appends only unknown messages. Without a loaded
     * conversation, nothing is appended, but the last fetched message is still posted. Failures
     * are ignored.
     */
    private fun loadNewMessages(conversationId: String) {
        viewModelScope.launch(dispatchers.io) {
            when (
                val conversationResult =
                    conversationFetchUseCase(IdParameter.IdOnlyParameter(conversationId))
            ) {
                is ApiResult.Success -> {
                    val newMessages = excludeKnownMessages(conversationResult.data.messages)
                    conversationLiveData.value?.let { conversation ->
                        conversationLiveData.postValue(conversation.copy(messages = conversation.messages + newMessages))
                    }
                    newMessages.lastOrNull()?.let { messageLiveData.postValue(it) }
                }

                is ApiResult.Failure -> {}
            }
        }
    }

    /**
     * The list's model holds only the last message: the whole conversation is fetched (which also
     * marks it read), and the model stands in for it when that fails.
     */
    private fun loadConversationWithKnownModel(conversationModel: Conversation) {
        viewModelScope.launch(dispatchers.io) {
            val conversation = when (val fetched = conversationFetchUseCase(IdParameter.IdOnlyParameter(conversationModel.id))) {
                is ApiResult.Success -> fetched.data
                is ApiResult.Failure -> conversationModel
            }
            // Taken from whichever conversation was used, fetched or known. This path does not
            // touch loadingLiveData.
            currentUserId = conversation.user.id
            when (val profile = fetchUserProfileUseCase(UserScopedParameter.UserIdParameter(conversation.user.id))) {
                is ApiResult.Failure -> errorLiveData.postValue(profile.error)
                is ApiResult.Success -> {
                    onConversationSuccess(conversation, profile.data)
                }
            }
        }
    }

    /**
     * Clears the previous conversation and error synchronously, so it must be called on the main
     * thread. Priority is the known model, then conversationId, then adId with buyerId. If none of
     * these is available, nothing loads.
     */
    fun initConversation(conversationModel: Conversation? = null) {
        conversationLiveData.value = null
        errorLiveData.value = null

        val localConversationId = conversationId
        val localAdId = adId
        val localBuyerId = buyerId

        conversationModel?.let {
            loadConversationWithKnownModel(it)
        } ?: run {
            when {
                localConversationId != null -> loadConversation(IdParameter.IdOnlyParameter(localConversationId))
                localAdId != null && localBuyerId != null ->
                    loadConversation(
                        IdParameter.IdAdBuyerParameter(localAdId, localBuyerId)
                    )
            }
        }
    }

    /**
     * Fetches only when the event belongs to the open conversation. With no argument, or a
     * different id, the database is cleared instead. Nothing happens before a conversation id is
     * known.
     */
    fun onNewMessage(newMessageConversationId: String? = null) {
        val localConversationId = this.conversationId
        if (localConversationId != null) {
            if (localConversationId == newMessageConversationId) {
                loadNewMessages(localConversationId)
            } else
                ClearMessagesDatabaseWorker.clearDatabase()
        }
    }

    /**
     * Server messages are sorted by createdAt first. A stored message whose id is already in the
     * list only has that message's state set to Undelivered, in place. Any other stored message is
     * inserted before the first message created after it, or appended. For example, with server
     * times 10:00 and 10:05, an undelivered 10:02 goes to index 1. An equal timestamp is not
     * isBefore, so the stored message lands after the equal one.
     */
    private fun mergeUndeliveredMessages(conversationModel: Conversation): Conversation {
        val originalMessagesList = conversationModel.messages.sortedBy { it.createdAt }
        val undeliveredMessagesList = undeliveredMessagesDao.getByConversationId(conversationModel.id)
        val messagesList = ArrayList(originalMessagesList)
        undeliveredMessagesList.forEach { undeliveredMessage ->
            val messageModel = undeliveredMessage.toMessageModel(ConversationMessage.State.Undelivered)
            val existingMessage = messagesList.firstOrNull { it.id == messageModel.id }
            when (existingMessage) {
                null -> {
                    val olderMessage = messagesList.firstOrNull { messageModel.createdAt.isBefore(it.createdAt) }
                    if (olderMessage != null) {
                        messagesList.add(messagesList.indexOf(olderMessage), messageModel)
                    } else
                        messagesList.add(messageModel)
                }
                else -> {
                    existingMessage.state = ConversationMessage.State.Undelivered
                }
            }
        }
        return conversationModel.copy(messages = messagesList)
    }

    /**
     * Overwrites conversationId, which gives the ad and buyer path its id for all later actions.
     * loadAd is started here and finishes on its own. Status is posted before the conversation,
     * and any earlier error is cleared.
     */
    private fun onConversationSuccess(conversation: Conversation, userProfileModel: UserProfile) {
        conversationId = conversation.id
        conversation.ad.let { ad ->
            chatLinksController.setAdUrl(ad.url)
            loadAd(ad.id)
            adId = ad.id
        }

        val merged = mergeUndeliveredMessages(conversation)

        userProfileLiveData.postValue(userProfileModel)
        updateStatus {
            archived = conversation.isArchived
            observed = conversation.isObserved
            readOnly = conversation.isReadOnly
            // Shows as blocked only when the block-user feature is enabled.
            blocked = conversation.user.isBlocked && isBlockUserEnabled
            userProfile = userProfileModel
        }

        errorLiveData.postValue(null)
        conversationLiveData.postValue(merged)
    }

    /**
     * Expects a loaded conversation: the !! throws when conversationLiveData is null. The minus
     * operator removes the first message equal to the given one.
     */
    fun removeUndeliveredMessage(message: ConversationMessage) {
        val conversationId = conversationId ?: return
        viewModelScope.launch(dispatchers.io) {
            undeliveredMessagesDao.delete(conversationId, message.id)
            val conversation = conversationLiveData.value!!
            conversationLiveData.postValue(conversation.copy(messages = conversation.messages - message))
        }
    }

    /**
     * Sends the stored copy rather than the shown message. With no message id or no stored row,
     * nothing is sent.
     */
    fun resendUndeliveredMessage(message: ConversationMessage) {
        val conversationId = conversationId ?: return
        viewModelScope.launch(dispatchers.io) {
            undeliveredMessagesDao.get(conversationId, message.id ?: return@launch)?.let {
                sendMessage(it)
            }
        }
    }

    /**
     * Events for another conversation, or arriving before one is loaded, are ignored.
     */
    fun onTypingEvent(event: WSTypingEvent) {
        val conversationValue = conversationLiveData.value

        if (conversationValue == null || conversationValue.id != event.conversationId) {
            return
        }

        // A Start event shows the indicator only if the last message predates it. For example, a
        // last message at 10:00:05 and a Start at 10:00:03 hides it, because the message came
        // after typing began. An empty conversation, or any other event type, also hides it.
        if (event.type == WSTypingListener.TypingEventType.Start) {
            if (conversationValue.messages.lastOrNull()?.createdAt?.isBefore(event.time) == true) {
                typingController?.showTypingIndicator()
                return
            }
        }

        typingController?.hideTypingIndicator()
    }
}
