/*
 * Adds or removes the standard CV message in the chat input as the enabled flag changes, reading
 * the field through the activity's chat input binding.
 */
package com.syletia.chat.conversation

import androidx.lifecycle.Observer
import com.syletia.chat.R

/** Prefills an empty message input with the CV message text when enabled and clears it when disabled. */
class InputEnabledObserver(private val activity: ConversationActivity) : Observer<Boolean> {

  override fun onChanged(enabled: Boolean) {
    // A null field counts as empty, so text the user has typed is never overwritten.
    if (enabled &&
      (ConversationActivity.chatInputBinding(activity).messageInput.text == null ||
        ConversationActivity.chatInputBinding(activity).messageInput.text?.isEmpty() == true)
    ) {
      ConversationActivity.chatInputBinding(activity).messageInput.setText(R.string.cv_message_text)
      ConversationActivity.chatInputBinding(activity).messageInput.requestFocus()
    } else if (!enabled &&
      ConversationActivity.chatInputBinding(activity).messageInput.text.startsWith(
        activity.getString(R.string.cv_message_text)
      )
    ) {
      // The field is cleared only when its text starts with the CV message, so the user's own text
      // is kept.
      ConversationActivity.chatInputBinding(activity).messageInput.setText(null as CharSequence?)
    }
  }
}
