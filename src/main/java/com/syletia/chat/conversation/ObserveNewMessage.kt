/*
 * Turns the activity's observeNewMessage method into a function value, passing each incoming
 * message straight through.
 */
package com.syletia.chat.conversation

import com.syletia.chat.network.models.ConversationMessage

/** Forwards new messages to the activity. */
class ObserveNewMessage(private val activity: ConversationActivity) : (ConversationMessage) -> Unit {

  override fun invoke(message: ConversationMessage) {
    activity.observeNewMessage(message)
  }
}
