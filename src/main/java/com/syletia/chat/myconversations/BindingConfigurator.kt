/*
 * Wires a freshly inflated FragmentMyConversationsBinding to its fragment. It binds the view
 * model, the list adapter, the new-action and pull-to-refresh callbacks, the filter dialog click
 * and, when allowed, toolbar back navigation. Both the new action and pull-to-refresh call
 * loadConversations on the fragment's view model.
 */
package com.syletia.chat.myconversations

import com.syletia.chat.ChatDrawables
import com.syletia.chat.databinding.FragmentMyConversationsBinding
import com.syletia.chat.dialogs.ConversationsFilterDialogFragment

internal class BindingConfigurator(val fragment: MyConversationsFragment): Function1<FragmentMyConversationsBinding, Unit> {
    override fun invoke(binding: FragmentMyConversationsBinding) {
        with (fragment) {
            initBinding(binding)
            binding.viewModel = viewModel
            binding.onNewAction = {
                viewModel.loadConversations()
            }

            binding.conversationList.adapter = adapter
            binding.refreshLayout.setOnRefreshListener {
                viewModel.loadConversations()
                viewModel.loading.value = true
            }

            binding.infoText.setOnClickListener {
                tracker.trackEventWithLocation("my_messages_filter_click")
                ConversationsFilterDialogFragment().show(childFragmentManager, null)
            }

            // Back navigation is only offered when the view model allows it
            if (viewModel.canBack) {
                binding.toolbar.setNavigationIcon(ChatDrawables.navigationIcon)
                // Inside with, this is the fragment, so the label passes the configurator itself
                // to the listener.
                binding.toolbar.setNavigationOnClickListener(ToolbarBackClickListener(this@BindingConfigurator))
            }
        }
    }
}
