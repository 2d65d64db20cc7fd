/*
 * Handles a menu item chosen for one conversation in the list. Only item id 1 does anything: it
 * records an archive settings event with the conversation id, then asks the view model to move the
 * conversation to trash. When the first callback runs, it shows a snackbar, and when the second
 * runs, it shows a mapped error.
 */
package com.syletia.chat.myconversations.newlisting

import com.norravia.ui.view.CustomSnackbar
import com.syletia.chat.ChatStrings
import com.syletia.chat.database.PagedConversationModel
import com.syletia.chat.utils.ChatErrorMapper
import com.syletia.chat.utils.ChatHelpers

/**
 * Menu items click logic
 */

internal class ChatConversationsFragmentMenuItemClick(private val fragment: ChatConversationsFragment) :
    Function2<Int, PagedConversationModel, Boolean> {
    override operator fun invoke(item: Int, listItemPagedModel: PagedConversationModel): Boolean {
        // Any id other than 1 falls through to the final return, so the click is reported as
        // handled in every case.
        when(item) {
            1 -> {
                ChatConversationsFragment.trackerOf(fragment).trackEventPairs(
                    "my_messages_settings_valid",
                    arrayOf("conversation_id" to listItemPagedModel.id),
                    setting = "archive"
                )
                ChatConversationsFragment.viewModelOf(fragment).moveToTrash(listItemPagedModel, {
                    ChatHelpers.connect(fragment.requireContext())
                    CustomSnackbar.make(
                        ChatConversationsFragment.bindingOf(fragment).root,
                        text = fragment.getString(ChatStrings.moveToTrashMessage)
                    ).show()
                }, {
                    // The error callback passes only the cause of the value it receives to
                    // ChatErrorMapper, so the outer wrapper itself is never shown.
                    ChatErrorMapper.showThrowableError(ChatConversationsFragment.bindingOf(fragment).root, it.cause)
                })
                return true
            }
        }
        return true
    }
}
