package com.syletia.chat.conversation

/** Forwards the scroll position to the view model together with the new messages indicator threshold. */
class ScrollListener(private val activity: ConversationActivity, private val newMessagesIndicatorThreshold: Int) :
  ((Int) -> Unit) {

  fun onScrolled(scrollY: Int) {
    // The threshold is fixed at construction. Only the scroll value changes between calls.
    ConversationActivity.viewModel(activity).updateScrollState(newMessagesIndicatorThreshold, scrollY)
  }

  override fun invoke(scrollY: Int) {
    onScrolled(scrollY)
  }
}
