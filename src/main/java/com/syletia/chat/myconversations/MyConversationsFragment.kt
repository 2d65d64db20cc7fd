/*
 * Shows the classic inbox: a paged conversation list fed by the view model, with the boundary load
 * state mapped onto the adapter's footer state. The fragment is the adapter's click callback. It
 * opens a conversation, toggles observed, retries or raises the archive and delete menu. It is
 * also the web socket's message callback while started, reloading the list on any conversation
 * message. The view model receives canBack and withoutFiltering when it is created, and gets the
 * starting filter only on the view's first creation.
 */
package com.syletia.chat.myconversations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.norravia.common.util.Tracker
import com.syletia.chat.NewChatLookExperiment.ExperimentationLabel
import com.syletia.chat.conversation.ConversationActivity
import com.syletia.chat.database.MyConversationsBoundaryCallback
import com.syletia.chat.databinding.FragmentMyConversationsBinding
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.models.Filter
import com.syletia.chat.websocket.ChatWebSocket
import com.syletia.chat.websocket.listeners.ConversationMessageListener
import com.syletia.chat.websocket.models.WSConversationMessage
import org.koin.core.parameter.parametersOf

/**
 * The inbox: the paged list of the user's conversations, with filters and the archive/delete menu.
 * Shown as the messages tab and, with "canBack" in the activity's intent, as a standalone screen.
 * A "filterType" extra of the activity or an argument picks the first filter.
 */
class MyConversationsFragment : Fragment(), MyConversationsAdapter.ClickCallback,
    ConversationMessageListener.Callback {

    /**
     * Read from the host activity's intent on every access; false when there is no activity or no
     * such extra.
     */
    private val canBack: Boolean
        get() = activity?.intent?.getBooleanExtra("canBack", false) == true

    /**
     * Lazy, so the activity's intent and the arguments are read at first use rather than at
     * construction; withoutFiltering is false when the argument is absent.
     */
    val viewModel: MyConversationsViewModel by lazy(
        MyConversationsViewModelProvider(this, null, null, ViewModelHolderProvider(this)) {
            parametersOf(canBack, arguments?.getBoolean("withoutFiltering") ?: false)
        }
    )
    val tracker: Tracker by lazy(TrackerInjection(this, null, null))
    val adapter: MyConversationsAdapter by lazy(MyConversationsAdapterInjection(this, null) { parametersOf(this) })
    private val chatWebSocket: ChatWebSocket by lazy(ChatWebSocketInjection(this, null, null))
    private val messageListener = ConversationMessageListener(this)

    /**
     * Holds the binding only between view creation and onDestroyView, and is null outside that
     * span.
     */
    private var binding: FragmentMyConversationsBinding? = null

    /**
     * Ties the layout's LiveData observation to the view's lifecycle rather than the fragment's,
     * so it stops when the view is destroyed.
     */
    internal fun initBinding(binding: FragmentMyConversationsBinding) {
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MyConversationsInflater(inflater, container, false).also(BindingConfigurator(this)).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // Loading and failed appends map onto LOADING and ERROR; every other boundary state,
        // including those that are not appends, shows as LOADED.
        viewModel.boundaryState.observe(viewLifecycleOwner) { state ->
            adapter.setNetworkState(
                when (state) {
                    MyConversationsBoundaryCallback.ConversationState.AppendState.AppendLoadingState ->
                        MyConversationsAdapter.NetworkState.LOADING
                    MyConversationsBoundaryCallback.ConversationState.AppendState.AppendErrorState ->
                        MyConversationsAdapter.NetworkState.ERROR
                    else -> MyConversationsAdapter.NetworkState.LOADED
                }
            )
        }
        // Only on first creation, so a view recreated from saved state does not set the filter
        // again from the intent or arguments.
        if (savedInstanceState == null) {
            // The activity's extra wins over the fragment argument; a missing or non-Filter value
            // passes null.
            val filter = (activity?.intent?.getSerializableExtra("filterType")
                ?: arguments?.getSerializable("filterType")) as? Filter
            viewModel.setFilter(filter)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so socket-driven reloads happen only while
        // the screen is started.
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
     * Any conversation message reloads the whole list, whichever conversation it belongs to.
     */
    override fun onConversationMessage(message: WSConversationMessage) {
        viewModel.loadConversations()
    }

    override fun onItemClick(conversation: Conversation) {
        // The click is tracked before the conversation screen opens, with the ad id, conversation
        // id and the conversation itself as its input.
        tracker.trackEvent("my_messages_conversation_click", "conversation_id" to conversation.id)
        startActivity(
            ConversationActivity.Contract().createIntent(
                requireContext(),
                ConversationActivity.Contract.Input(conversation.ad.id, conversation.id, conversation)
            )
        )
    }

    /** The menu offers archive or unarchive, as the conversation stands, and delete. */
    override fun onItemLongClick(conversation: Conversation, view: View): Boolean {
        val experiment = viewModel.newChatLookExperiment
        PopupMenu(requireContext(), view).apply {
            // Ids 1, 2 and 3 let the menu listener tell trash, restore and delete apart; delete
            // has order 1, so it sits below the first item.
            if (conversation.isArchived) {
                menu.add(0, 2, 0, experiment.getLabelResId(ExperimentationLabel.RESTORE_ACTION))
            } else {
                menu.add(0, 1, 0, experiment.getLabelResId(ExperimentationLabel.TRASH_ACTION))
            }
            menu.add(0, 3, 1, experiment.getLabelResId(ExperimentationLabel.DELETE_ACTION))
            val onMenuItem = MenuItemClickListener(this@MyConversationsFragment)
            setOnMenuItemClickListener { onMenuItem(it.itemId, conversation) }
            show()
        }
        return true
    }

    override fun onItemActionClick(conversation: Conversation) {
        // Sends the opposite of the current observed flag, so each tap toggles it.
        viewModel.setConversationObserved(conversation, !conversation.isObserved)
    }

    override fun onRetryClick() {
        viewModel.retry()
    }
}
