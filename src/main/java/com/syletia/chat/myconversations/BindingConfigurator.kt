package com.syletia.chat.myconversations

import com.syletia.chat.ChatDrawables
import com.syletia.chat.databinding.FragmentMyConversationsBinding
import com.syletia.chat.dialogs.ConversationsFilterDialogFragment

internal class BindingConfigurator(val fragment: MyConversationsFragment): Function1<FragmentMyConversationsBinding, Unit> {
    override fun invoke(p1: FragmentMyConversationsBinding) {
        with (fragment) {
            initBinding(p1)
            p1.viewModel = viewModel
            p1.onNewAction = {
                viewModel.loadConversations()
            }

            p1.conversationList.adapter = adapter
            p1.refreshLayout.setOnRefreshListener {
                viewModel.loadConversations()
                // Only pull-to-refresh sets loading, and only after the load starts. onNewAction
                // reloads without touching it.
                viewModel.loading.value = true
            }

            p1.infoText.setOnClickListener {
                tracker.trackEventWithLocation("my_messages_filter_click")
                // The child manager makes the dialog belong to this fragment, so it follows the
                // fragment's lifecycle.
                ConversationsFilterDialogFragment().show(childFragmentManager, null)
            }

            // Back navigation is only offered when the view model allows it
            if (viewModel.canBack) {
                p1.toolbar.setNavigationIcon(ChatDrawables.navigationIcon)
                p1.toolbar.setNavigationOnClickListener(ToolbarBackClickListener(this@BindingConfigurator))
            }
        }
    }
}
