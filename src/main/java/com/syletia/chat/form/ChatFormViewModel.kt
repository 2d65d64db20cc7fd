package com.syletia.chat.form

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.SingleLiveDataEvent
import com.norravia.common.util.UserSession
import com.syletia.chat.attachments.AttachFilesActivity
import com.syletia.chat.attachments.AttachmentModel
import com.syletia.chat.attachments.toChatAttachment
import com.syletia.chat.conversation.input.ExpandableState
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.MessageDetails
import com.syletia.chat.network.models.MessageSent
import com.syletia.chat.network.models.UserProfile
import com.syletia.chat.network.usecase.SendMessageParameter
import com.syletia.chat.network.usecase.SendMessageUseCase
import com.syletia.chat.utils.ChatFeatureFlag
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the chat form shown on an ad page: the ad it writes to, the draft, the picked files and
 * the CV switch. It is held by the host activity, so the ad page and its form share one instance;
 * the visible page writes its ad into it.
 */
class ChatFormViewModel(
    private val sendMessageUseCase: SendMessageUseCase,
    private val dispatchers: DispatcherProvider,
    private val userSession: UserSession,
    private val newChatFlag: ChatFeatureFlag,
) : ViewModel() {

    /** True while a message is being sent: the send button gives way to the progress bar. */
    val isLoading = MutableLiveData(false)
    val attachments = MutableLiveData<List<AttachmentModel>>(emptyList())
    /** The number of picked files, shown on the attach button. */
    val itemCount: LiveData<Int> = attachments.map { it.size }
    val expandableState = MutableLiveData(ExpandableState.EXPANDED)
    val messageSent = MutableLiveData<SingleLiveDataEvent<MessageSent>>()
    val error = MutableLiveData<SingleLiveDataEvent<ConversationError>>()
    /** Posted when a message waits for the user to log in; the form opens the login screen. */
    val loginRequired = MutableLiveData<SingleLiveDataEvent<Unit>>()

    /** The same event as [messageSent], under the name the ad page reads. */
    val messageSentEvent: LiveData<SingleLiveDataEvent<MessageSent>> get() = messageSent

    var adId: String? = null
        private set
    var categoryId: String? = null
        private set
    var userInfo: UserProfile? = null
        private set
    var isCvAttached = false
        private set
    var isTermsChecked = false
        private set
    var draft: String = ""
        private set
    var filesBucketId: String? = null
        private set
    private var pendingText: String? = null
    private var chatStarted = false

    /** Non-empty text collapses the action buttons, empty text shows them again. */
    val afterTextChanged = TextViewBindingAdapter.AfterTextChanged { text ->
        draft = text?.toString().orEmpty()
        val state = if (draft.isEmpty()) ExpandableState.EXPANDED else ExpandableState.COLLAPSED
        if (state != expandableState.value) expandableState.value = state
    }

    /** The input grew past its minimum height: the buttons go compact; back at it, they expand. */
    val layoutChangeListener = View.OnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
        val oldHeight = oldBottom - oldTop
        when {
            oldHeight > 0 && oldHeight < view.height && draft.isNotEmpty() -> expandableState.value = ExpandableState.COMPACT
            oldHeight > view.height && view.height <= view.minimumHeight ->
                expandableState.value = if (draft.isEmpty()) ExpandableState.EXPANDED else ExpandableState.COLLAPSED
        }
    }

    fun setAdId(adId: String?) {
        if (adId != this.adId) {
            this.adId = adId
            chatStarted = false
        }
    }

    fun setCategoryId(categoryId: String?) {
        this.categoryId = categoryId
    }

    fun setUserInfo(userInfo: UserProfile?) {
        this.userInfo = userInfo
    }

    fun setCvAttached(attached: Boolean) {
        isCvAttached = attached
    }

    fun setTermsChecked(checked: Boolean) {
        isTermsChecked = checked
    }

    /** Whether a message went out from this form for the current ad. */
    fun isChatStarted(): Boolean = chatStarted

    /** After the first message the form gives way to the sent state, and chat hints stay hidden. */
    fun isChatHidden(): Boolean = chatStarted

    fun isNewChatEnabled(): Boolean = newChatFlag.isEnabled()

    fun setAttachments(files: List<AttachmentModel>?, bucketId: String?) {
        attachments.value = files.orEmpty()
        filesBucketId = bucketId.takeIf { !files.isNullOrEmpty() }
    }

    /**
     * Sends [text] (with the picked files and the CV switch) as the first message about the ad.
     * A logged-out user is sent to log in first; the text goes out once the login result comes back.
     */
    fun sendMessage(text: String) {
        val adId = adId ?: return
        if (text.isBlank() && attachments.value.isNullOrEmpty() && !isCvAttached) return
        if (!userSession.isLoggedIn()) {
            pendingText = text
            loginRequired.value = SingleLiveDataEvent(Unit)
            return
        }
        if (isLoading.value == true) return
        isLoading.value = true
        val details = MessageDetails(
            text = text,
            bucketId = filesBucketId,
            attachCv = isCvAttached,
            attachments = attachments.value?.mapNotNull { it.toChatAttachment() }?.takeIf { it.isNotEmpty() },
        )
        viewModelScope.launch {
            val result = withContext(dispatchers.io) {
                sendMessageUseCase(SendMessageParameter.NewAdMessage(adId, details, null))
            }
            isLoading.value = false
            when (result) {
                is ApiResult.Success -> {
                    if (this@ChatFormViewModel.adId == adId) {
                        chatStarted = true
                        draft = ""
                        setAttachments(null, null)
                    }
                    messageSent.value = SingleLiveDataEvent(result.data)
                }
                is ApiResult.Failure -> error.value = SingleLiveDataEvent(result.error)
            }
        }
    }

    /** Results the host screen gets: picked files, and the login that a pending message waits for. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            AttachFilesActivity.REQUEST_ATTACH_FILES -> if (resultCode == Activity.RESULT_OK) {
                setAttachments(AttachFilesActivity.files(data), AttachFilesActivity.bucketId(data))
            }
            REQUEST_LOGIN -> {
                val text = pendingText ?: return
                pendingText = null
                if (resultCode == Activity.RESULT_OK && userSession.isLoggedIn()) sendMessage(text)
            }
        }
    }

    companion object {
        /** The request code of the login started for a pending message. */
        const val REQUEST_LOGIN = 4857
    }
}
