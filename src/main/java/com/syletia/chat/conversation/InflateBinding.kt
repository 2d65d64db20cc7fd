package com.syletia.chat.conversation

import android.view.LayoutInflater
import com.syletia.chat.databinding.ActivityConversationBinding

/** Inflates the conversation activity binding. */
object InflateBinding : ((LayoutInflater) -> ActivityConversationBinding) {

  /**
   * The single-argument inflate builds the views without attaching them to any parent.
   */
  override fun invoke(p1: LayoutInflater):
    ActivityConversationBinding = ActivityConversationBinding.inflate(p1)
}
