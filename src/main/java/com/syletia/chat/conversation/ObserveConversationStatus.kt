package com.syletia.chat.conversation

/** Forwards the conversation status to the activity. */
internal class ObserveConversationStatus(private val activity: ConversationActivity) :
  (ConversationViewModel.ConversationStatus) -> Unit {

  override fun invoke(status: ConversationViewModel.ConversationStatus) {
    // Every status value is passed on, including repeats of the same status.
    activity.observeConversationStatus(status)
  }
}
