/*
 * Wraps the activity's observeError method as a function value and forwards each conversation
 * error unchanged.
 */
package com.syletia.chat.conversation

import com.syletia.chat.network.models.ConversationError

/** Forwards conversation errors to the activity. */
class ObserveError(private val activity: ConversationActivity) : (ConversationError) -> Unit {

  override fun invoke(error: ConversationError) {
    activity.observeError(error)
  }
}
