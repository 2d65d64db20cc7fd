/*
 * Inflates the conversation layout binding from a layout inflater. As a stateless object, one
 * instance serves every caller.
 */
package com.syletia.chat.conversation

import android.view.LayoutInflater
import com.syletia.chat.databinding.ConversationBinding

/** Inflates the conversation activity binding. */
object InflateBinding : ((LayoutInflater) -> ConversationBinding) {

  override fun invoke(inflater: LayoutInflater):
    ConversationBinding = ConversationBinding.inflate(inflater)
}
