/*
 * Wires a freshly inflated ChatConversationsBinding to its fragment when invoked. It stores the
 * binding on the fragment, hands the binding the view model, adapter and category actions, and
 * attaches the search, filter, swipe-to-refresh and toolbar callbacks. Every callback looks up the
 * view model, tracker or filter logic through the fragment's static accessors when it fires, not
 * when the binding is configured.
 */
package com.syletia.chat.myconversations.newlisting

import com.syletia.chat.ChatDrawables
import com.syletia.chat.databinding.ChatConversationsBinding
import com.syletia.chat.network.models.Filter
import com.syletia.chat.network.models.fromFilter

/**
 * Binding configurator
 */

internal class ChatConversationsFragmentBindingConfigurator(private val fragment: ChatConversationsFragment) :
    Function1<ChatConversationsBinding, Unit> {
    override operator fun invoke(binding: ChatConversationsBinding) {
        // The binding is stored on the fragment before any callback is attached, so fragment code
        // that reads bindingOf after this point sees this binding.
        ChatConversationsFragment.setBindingOf(fragment, binding);
        binding.setViewModel(ChatConversationsFragment.viewModelOf(fragment));
        binding.setOnSearchAction(fun () {
            ChatConversationsFragment.viewModelOf(fragment).retry()

        })
        binding.setAdapter(ChatConversationsFragment.adapterOf(fragment));
        binding.swipeRefresh.setOnRefreshListener(
            {
                // Pull-to-refresh sets emptyMediator to true before retrying, while the search
                // action only retries.
                ChatConversationsFragment.viewModelOf(fragment).emptyMediator.value = true
                ChatConversationsFragment.viewModelOf(fragment).retry()
            }
        )

        // The filter action applies Filter.Archived and records the same event name as the
        // Observed branch below, telling the two apart only by the filter value sent.
        binding.setOnFilterAction(fun () {

            ChatConversationsFragment.applyFilter(fragment, Filter.Archived)
            ChatConversationsFragment.trackerOf(fragment).trackEventWithLocation(
                "my_messages_filter_valid",
                filter = Filter.Archived.fromFilter
            )
        })
        // Despite its name, this action switches the list to Filter.Observed and is tracked like a
        // filter choice, not a refresh.
        binding.setOnRefreshAction(fun () {

            ChatConversationsFragment.applyFilter(fragment, Filter.Observed)
            ChatConversationsFragment.trackerOf(fragment).trackEventWithLocation(
                "my_messages_filter_valid",
                filter = Filter.Observed.fromFilter
            )
        })


        binding.setCategoryActions(ChatConversationsFragment.categoryActionsOf(fragment));
        // Show a back arrow only when the launching intent allows going back
        if (fragment.lifecycleActivity?.intent?.extras?.get("canBack") == true) {
            binding.toolbar.setNavigationIcon(ChatDrawables.backArrow)
            binding.toolbar.setNavigationOnClickListener {
                fragment.requireActivity().onBackPressed()

            }
        }
    }
}
