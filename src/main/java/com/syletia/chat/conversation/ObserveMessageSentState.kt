package com.syletia.chat.conversation

/** Forwards the message sent state to the activity. */
internal class ObserveMessageSentState(private val activity: ConversationActivity) :
  (ConversationViewModel.MessageState) -> Unit {

  override fun invoke(state: ConversationViewModel.MessageState) {
    // Each state change goes straight to the activity, with nothing dropped or merged.
    activity.observeMessageSentState(state)
  }
}
