/*
 * Wires a newly inflated conversation binding to the activity. It registers the binding first,
 * then gives it the view model and the refresh, scroll and jump-to-new-messages actions, and
 * finally sets up both toolbars, the up arrow, the retry action and the date formatter.
 */
package com.syletia.chat.conversation

import com.syletia.chat.databinding.ConversationBinding
import com.syletia.chat.utils.ChatDateFormatter
import pl.norravia.android.util.ViewUtils

/** Configures the inflated binding with the view model, actions and toolbar. */
class BindingConfigurator(private val activity: ConversationActivity) :
  ((ConversationBinding) -> Unit) {

  override fun invoke(binding: ConversationBinding) {
    ConversationActivity.initBinding(activity, binding)
    // Half of the screen height
    val newMessagesIndicatorThreshold = ViewUtils.getScreenSize(binding.root).y / 2
    binding.viewModel = ConversationActivity.viewModel(activity)
    binding.onRefreshAction = RefreshAction(activity)
    binding.onItemSelectedAction = ScrollListener(activity, newMessagesIndicatorThreshold)
    binding.onClickAction = ScrollToNewMessagesAction(activity, binding)

    ConversationActivity.setupToolbar(activity, binding.toolbar)
    activity.setSupportActionBar(binding.toolbarLayout.toolbar)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    binding.toolbarLayout.setRetryAction(OtherAdsClickAction(activity))
    binding.toolbarLayout.setDateFormatter(ChatDateFormatter)
  }
}
