/*
 * Shows the new-look inbox. The view model loads the conversations, and the adapter calls back
 * here for clicks, long clicks, row buttons and retries. Rows are ChatListItem, and only those
 * carrying a pagedModel react to clicks. While started, a web socket listener refreshes the list
 * on each conversation message. The companion gives other classes of the module access to the
 * private members and opens the classic inbox for a filter.
 */
package com.syletia.chat.myconversations.newlisting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import com.norravia.common.util.Tracker
import com.syletia.chat.ChatStrings
import com.syletia.chat.conversation.ConversationActivity
import com.syletia.chat.database.ChatListItem
import com.syletia.chat.database.toConversation
import com.syletia.chat.databinding.ChatConversationsBinding
import com.syletia.chat.myconversations.MyConversationsFragment
import com.syletia.chat.network.models.Filter
import com.syletia.chat.utils.ChatErrorMapper
import com.syletia.chat.websocket.ChatWebSocket
import com.syletia.chat.websocket.listeners.ConversationMessageListener
import com.syletia.chat.websocket.models.WSConversationMessage
import org.koin.core.parameter.parametersOf
import pl.norravia.base.fragment.BaseFragment
import pl.velvolin.activities.SingleFragmentActivity

/**
 * The inbox in its new look: buying and selling tabs, each listing the unread conversations ahead
 * of the read ones. The archived and observed lists open the classic inbox with that filter.
 */
class ChatConversationsFragment : BaseFragment(), ChatConversationsAdapter.AdapterCallback,
    ConversationMessageListener.Callback {

    /**
     * Each lazy member is resolved on first use, not when the fragment is constructed.
     */
    private val viewModel: ChatConversationsViewModel by lazy(
        ChatConversationsFragmentViewModelInject(this, null, null, ChatConversationsFragmentViewModelHolderProvider(this), null)
    )
    private val adapter: ChatConversationsAdapter by lazy(ChatConversationsFragmentAdapterInject(this, null) { parametersOf(this) })
    private val tracker: Tracker by lazy(ChatConversationsFragmentTrackerInject(this, null, null))
    private val chatWebSocket: ChatWebSocket by lazy(ChatConversationsFragmentWebSocketInject(this, null, null))
    private val categoryActions: Map<String, () -> Unit> by lazy(ChatConversationsFragmentEmptyScreensLinkActions(this))
    private val messageListener = ConversationMessageListener(this)

    /**
     * Set through the companion's setBindingOf and cleared in onDestroyView; bindingOf fails with
     * IllegalArgumentException while it is null.
     */
    private var binding: ChatConversationsBinding? = null

    /**
     * The view lifecycle owner makes the layout's LiveData bindings stop with the view rather than
     * with the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ChatConversationsBindingInflater(inflater, container, false)
            .also(ChatConversationsFragmentBindingConfigurator(this))
            .also { it.lifecycleOwner = viewLifecycleOwner }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial data is requested only on a first creation; a view restored from saved state
        // loads without it.
        viewModel.loadConversations(withInitialData = savedInstanceState == null)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so refreshes from the socket happen only
        // while the screen is started.
        chatWebSocket.addListeners(messageListener)
    }

    override fun onStop() {
        chatWebSocket.removeListeners(messageListener)
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Any conversation message refreshes the list, whichever conversation it concerns.
     */
    override fun onConversationMessage(message: WSConversationMessage) {
        viewModel.refreshConversations()
    }

    override fun onItemClicked(item: ChatListItem) {
        // Rows without a pagedModel ignore clicks; others open the conversation with a
        // Conversation converted from the model.
        val model = item.pagedModel ?: return
        tracker.trackEventPairs("my_messages_conversation_click", "conversation_id" to model.id)
        startActivity(
            ConversationActivity.Contract().createIntent(
                requireContext(),
                ConversationActivity.Contract.Input(model.ad.id, model.id, model.toConversation())
            )
        )
    }

    override fun onItemButtonClicked(item: ChatListItem) {
        val model = item.pagedModel ?: return
        // The error is shown on the root view only while the view exists; after onDestroyView it
        // is dropped.
        viewModel.processModel(model) { error ->
            binding?.let { ChatErrorMapper.showThrowableError(it.root, error.cause) }
        }
    }

    override fun onItemLongClicked(item: ChatListItem, view: View): Boolean {
        // Returns false for rows without a pagedModel, leaving the long click unhandled. Other
        // rows get a menu with the single trash item, id 1, which the click handler receives
        // together with the model.
        val model = item.pagedModel ?: return false
        PopupMenu(requireContext(), view).apply {
            menu.add(0, 1, 0, ChatStrings.chat_new_look_trash_action)
            val onMenuItem = ChatConversationsFragmentMenuItemClick(this@ChatConversationsFragment)
            setOnMenuItemClickListener { onMenuItem(it.itemId, model) }
            show()
        }
        return true
    }

    override fun onRetryClicked() {
        viewModel.retry()
    }

    override fun onEmptyUnreadBound() {}

    companion object {
        /**
         * Called with the inflated binding, which stays until onDestroyView clears it.
         */
        internal fun setBindingOf(fragment: ChatConversationsFragment, binding: ChatConversationsBinding) {
            fragment.binding = binding
        }

        internal fun bindingOf(fragment: ChatConversationsFragment): ChatConversationsBinding = requireNotNull(fragment.binding)

        internal fun viewModelOf(fragment: ChatConversationsFragment): ChatConversationsViewModel = fragment.viewModel

        internal fun adapterOf(fragment: ChatConversationsFragment): ChatConversationsAdapter = fragment.adapter

        internal fun trackerOf(fragment: ChatConversationsFragment): Tracker = fragment.tracker

        internal fun categoryActionsOf(fragment: ChatConversationsFragment): Map<String, () -> Unit> = fragment.categoryActions

        /**
         * Opens the classic inbox showing only the conversations of the filter, with back navigation.
         */
        internal fun applyFilter(fragment: ChatConversationsFragment, filter: Filter) {
            // MyConversationsFragment reads filterType as its starting filter and canBack as a
            // view model parameter; the fragment class goes to SingleFragmentActivity under the
            // fragment extra.
            val context = fragment.requireContext()
            fragment.startActivity(
                Intent(context, SingleFragmentActivity::class.java)
                    .putExtra("fragment", MyConversationsFragment::class.java)
                    .putExtra("filterType", filter)
                    .putExtra("canBack", true)
            )
        }
    }
}
