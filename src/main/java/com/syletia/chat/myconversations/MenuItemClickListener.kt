/*
 * Turns a conversation menu choice into view model calls and tracking events on the owning
 * fragment. Each recognized choice first logs my_messages_settings_valid with the conversation id
 * and an action name. Archive and unarchive then call setConversationArchived at once, while
 * delete only opens a confirmation dialog whose labels come from the new chat look experiment.
 */
package com.syletia.chat.myconversations

import com.norravia.ui.view.MessageDialog
import com.syletia.chat.NewChatLookExperiment
import com.syletia.chat.network.models.Conversation

/**
 * Handles conversation menu actions: 1 archives, 2 unarchives, 3 asks to delete.
 */
internal class MenuItemClickListener(val fragment: MyConversationsFragment) : Function2<Int, Conversation, Boolean> {
    /**
     * Any other itemId does nothing but still returns true, so the click always counts as handled.
     */
    override fun invoke(itemId: Int, conversation: Conversation): Boolean {
        when (itemId) {
            1 -> {
                fragment.tracker.trackEventPairs("my_messages_settings_valid", arrayOf("conversation_id" to conversation.id), action = "archive")
                fragment.viewModel.setConversationArchived(conversation, true)
            }
            // Mirrors item 1 but passes false to take the conversation out of the archive.
            2 -> {
                fragment.tracker.trackEventPairs("my_messages_settings_valid", arrayOf("conversation_id" to conversation.id), action = "unarchive")
                fragment.viewModel.setConversationArchived(conversation, false)
            }
            3 -> {
                fragment.tracker.trackEventPairs("my_messages_settings_valid", arrayOf("conversation_id" to conversation.id), action = "delete")
                // removeConversation and the delete_confirm event run only inside the negative
                // button callback. requireContext throws if the fragment is not attached.
                MessageDialog(
                    fragment.requireContext(),
                    title = fragment.viewModel.newChatLookExperiment.getLabelResId(NewChatLookExperiment.ExperimentationLabel.PERM_DELETE_TITLE),
                    negativeButton = fragment.viewModel.newChatLookExperiment.getLabelResId(NewChatLookExperiment.ExperimentationLabel.PERM_DELETE_CONFIRM),
                    message = fragment.viewModel.newChatLookExperiment.getLabelResId(NewChatLookExperiment.ExperimentationLabel.PERM_DELETE_BODY),
                    negativeButtonCallBack = {
                        fragment.viewModel.removeConversation(conversation.id)
                        fragment.tracker.trackEventPairs("my_messages_settings_valid", arrayOf("conversation_id" to conversation.id), action = "delete_confirm")
                    }
                ).show()
            }
        }
        return true
    }

}
