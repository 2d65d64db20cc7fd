/*
 * When clicked, smoothly scrolls the conversation list to the position held by the activity's new
 * messages scroller. It then logs a scroll event tagged with the view model's ad and conversation
 * ids.
 */
package com.syletia.chat.conversation

import com.syletia.chat.databinding.ConversationBinding

/** Scrolls RecyclerView to new messages indicator. */
class ScrollToNewMessagesAction(
  private val activity: ConversationActivity,
  private val binding: ConversationBinding
) : (() -> Unit) {

  override fun invoke() {
    binding.recyclerView.smoothScrollToPosition(
      ConversationActivity.newMessagesScroller(activity).position
    )

    ConversationActivity.tracker(activity).trackEventPairs(
      "my_messages_conversation_scroll",
      "ad_id" to ConversationActivity.viewModel(activity).adId,
      "conversation_id" to ConversationActivity.viewModel(activity).conversationId
    )
  }
}
