package com.syletia.chat.conversation.recycler.mediator

import com.syletia.chat.network.models.ConversationAttachment
import com.syletia.chat.network.models.ConversationMessage

/**
 * Callbacks for the conversation input and message actions. onAttachmentClicked receives the full
 * list together with the index of the tapped item.
 */
internal interface ConversationListener {

  /**
   * Handle send click action
   */
  fun onSendClicked()

  /**
   * Handle message retry
   */
  fun onMessageRetry(message: ConversationMessage)

  /**
   * Handle send message operation
   *
   * @param message sending message
   */
  fun onMessageSent(message: ConversationMessage)

  /**
   * Handle selected attachments
   */
  fun onAttachmentsSelected(attachments: List<ConversationAttachment>)

  /**
   * Handle camera button click action
   */
  fun onCameraClicked()

  /**
   * Handle location button click action
   */
  fun onLocationClicked()

  /**
   * Handle expand button click action
   */
  fun onExpandClicked()

  /**
   * Handle attachments hidden action
   */
  fun onAttachmentsHidden()

  /**
   * Handle attachment click action
   */
  fun onAttachmentClicked(attachments: List<ConversationAttachment>, position:Int)
}
