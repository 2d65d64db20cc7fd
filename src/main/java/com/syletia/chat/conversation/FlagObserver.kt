package com.syletia.chat.conversation

import androidx.lifecycle.Observer

/** Notifies the activity when the flag becomes true. */
class FlagObserver(private val activity: ConversationActivity) : Observer<Boolean> {

  /**
   * Null and false are both ignored. Only true notifies the activity.
   */
  override fun onChanged(flagged: Boolean) {
    if (flagged == true) {
      ConversationActivity.onFlagged(activity)
    }
  }
}
