package com.syletia.chat.conversation

/** Refreshes the conversation through the view model. */
class RefreshAction(private val activity: ConversationActivity) : (() -> Unit) {

  override fun invoke() {
    // The view model is read from the activity on each call rather than captured.
    ConversationActivity.viewModel(activity).initConversation()
  }
}
