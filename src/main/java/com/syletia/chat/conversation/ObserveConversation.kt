/*
 * Turns the activity's observeConversation method into a function value, passing each conversation
 * straight through.
 */
package com.syletia.chat.conversation

import com.syletia.chat.network.models.Conversation

/** Forwards conversation data to the activity. */
class ObserveConversation(private val activity: ConversationActivity) : (Conversation) -> Unit {

  override fun invoke(conversation: Conversation) {
    activity.observeConversation(conversation)
  }
}
