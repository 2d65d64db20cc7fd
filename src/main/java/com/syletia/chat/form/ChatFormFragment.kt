package com.syletia.chat.form

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.intents.IntentFactory
import com.norravia.common.util.Tracker
import com.norravia.common.util.UserSession
import com.syletia.chat.ChatStrings
import com.syletia.chat.R
import com.syletia.chat.attachments.AttachFilesActivity
import com.syletia.chat.databinding.ChatFormBinding
import com.syletia.chat.databinding.ChatFormLightBinding
import com.syletia.chat.network.models.UserProfile
import pl.norravia.interfaces.PrimaryActions

/**
 * The chat form on an ad page: the first message to the seller, files to go with it, and the
 * button that shows the phone number. Its model is held by the host activity, so the ad page reads
 * the sent message from the same instance.
 */
class ChatFormFragment : Fragment() {

    private val formViewModel: ChatFormViewModel by lazy(
        SharedViewModelLambda(this, null, null, SharedViewModelHolderLambda(this), null)
    )
    private val tracker: Tracker by lazy(TrackerInjectLambda(this, null, null))
    private val userSession: UserSession by lazy(UserSessionInjectLambda(this, null, null))

    private var binding: ViewDataBinding? = null
    private var primaryActions: PrimaryActions? = null
    private var phoneLoading = false
    private var chatClickTracked = false

    private val showPhone: Boolean get() = arguments?.getBoolean(ARG_SHOW_PHONE) ?: false
    private val showChat: Boolean get() = arguments?.getBoolean(ARG_SHOW_CHAT) ?: true
    private val isLight: Boolean get() = arguments?.getBoolean(ARG_LIGHT) ?: false
    private val attachmentsEnabled: Boolean get() = arguments?.getBoolean(ARG_ATTACHMENTS) ?: true

    fun getViewModel(): ChatFormViewModel = formViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ViewDataBinding = if (isLight) {
            ChatFormLightBindingInflater(inflater, container, false).also(ChatFormLightBindingConfigurator(this))
        } else {
            ChatFormBindingInflater(inflater, container, false).also(ChatFormBindingConfigurator(this))
        }
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = messageInput()
        input?.visibility = if (showChat) View.VISIBLE else View.GONE
        sendButton()?.visibility = if (showChat) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.btnAttach)?.visibility = if (showChat && attachmentsEnabled) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.callButton)?.apply {
            visibility = if (showPhone) View.VISIBLE else View.GONE
            setOnClickListener { primaryActions?.onSecondary() }
        }
        input?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onChatClicked() }
        setPhoneLoading(phoneLoading)

        val staleSent = formViewModel.messageSent.value
        formViewModel.messageSent.observe(viewLifecycleOwner) { event ->
            // The host consumes the event; the form only clears what was sent.
            if (event != null && event !== staleSent) messageInput()?.text = null
        }
        formViewModel.loginRequired.observe(viewLifecycleOwner) { event ->
            @Suppress("DEPRECATION")
            event?.consume()?.let { startActivityForResult(IntentFactory.loginIntent(requireContext()), ChatFormViewModel.REQUEST_LOGIN) }
        }
        formViewModel.error.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let { error ->
                Toast.makeText(requireContext(), error.message ?: error.detail ?: getString(ChatStrings.error_default), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        formViewModel.onActivityResult(requestCode, resultCode, data)
    }

    /** The attach button: the file picker opens with the files already chosen. */
    fun onAttachClick() {
        onChatClicked()
        tracker.trackEvent("chat_attachment_click", mapOf("ad_id" to formViewModel.adId))
        @Suppress("DEPRECATION")
        startActivityForResult(
            AttachFilesActivity.intent(requireContext(), formViewModel.attachments.value, formViewModel.filesBucketId),
            AttachFilesActivity.REQUEST_ATTACH_FILES
        )
    }

    fun onSendClick() {
        onChatClicked()
        formViewModel.sendMessage(messageInput()?.text?.toString().orEmpty().trim())
    }

    /** The phone got verified after a send asked for it: the message goes out again. */
    fun onPhoneVerified() {
        if (userSession.isLoggedIn()) onSendClick()
    }

    /** A CV got attached on the page: an empty input gets the CV message text. */
    fun onCvAttached() {
        val input = messageInput() ?: return
        if (input.text.isNullOrEmpty()) {
            input.setText(R.string.cv_message_text)
            input.setSelection(input.text?.length ?: 0)
        }
    }

    /** The terms of the job ad were accepted: the user can write now. */
    fun onTermsAccepted() {
        messageInput()?.requestFocus()
    }

    fun setUserInfo(userInfo: UserProfile?) {
        formViewModel.setUserInfo(userInfo)
    }

    fun setPrimaryActions(primaryActions: PrimaryActions?) {
        this.primaryActions = primaryActions
    }

    /** The same listener as [setPrimaryActions], under the name the job ad page uses. */
    fun setFormListener(listener: PrimaryActions?) = setPrimaryActions(listener)

    /** While the phone numbers load, the call button gives way to a progress indicator. */
    fun setPhoneLoading(loading: Boolean) {
        phoneLoading = loading
        val root = view ?: return
        root.findViewById<View>(R.id.callProgress)?.visibility = if (loading) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.callButton)?.isEnabled = !loading
    }

    fun showPhoneLoading(loading: Boolean) = setPhoneLoading(loading)

    private fun onChatClicked() {
        if (!chatClickTracked) {
            chatClickTracked = true
            primaryActions?.onPrimary()
        }
    }

    private fun messageInput(): EditText? = when (val binding = binding) {
        is ChatFormBinding -> binding.messageInput
        is ChatFormLightBinding -> binding.messageInput
        else -> null
    }

    private fun sendButton(): View? = when (val binding = binding) {
        is ChatFormBinding -> binding.sendButton
        is ChatFormLightBinding -> binding.sendButton
        else -> null
    }

    companion object {
        private const val ARG_SHOW_PHONE = "show_phone"
        private const val ARG_SHOW_CHAT = "show_chat"
        private const val ARG_LIGHT = "light"
        private const val ARG_ATTACHMENTS = "attachments_enabled"

        /**
         * @param showPhone the call button is shown
         * @param showChat the message input is shown
         * @param light the light layout is used
         * @param attachmentsEnabled files can be attached
         */
        @JvmStatic
        fun newInstance(showPhone: Boolean, showChat: Boolean, light: Boolean, attachmentsEnabled: Boolean) =
            ChatFormFragment().apply {
                arguments = bundleOf(
                    ARG_SHOW_PHONE to showPhone,
                    ARG_SHOW_CHAT to showChat,
                    ARG_LIGHT to light,
                    ARG_ATTACHMENTS to attachmentsEnabled,
                )
            }
    }
}
