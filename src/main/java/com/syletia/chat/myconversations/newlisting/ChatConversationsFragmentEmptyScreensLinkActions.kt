/*
 * Builds a map from the visible link texts on the empty screens to click handlers. Every handler
 * first records a tracking event and then opens a screen: search, a single ad reached through the
 * view model's chat flow, or ad posting. The alternate search and posting texts run the same
 * handlers as the main ones.
 */
package com.syletia.chat.myconversations.newlisting

import app.intents.IntentFactory
import com.syletia.chat.ChatStrings

/**
 * Empty screen links actions
 */

internal class ChatConversationsFragmentEmptyScreensLinkActions(private val fragment: ChatConversationsFragment) :
    Function0<Map<String, Function0<Unit>>> {
    /**
     * getString and requireContext need the fragment to be attached, so this must only be invoked
     * while the fragment is attached to its host.
     */
    override operator fun invoke(): Map<String, () -> Unit> {
        // Keys are the resolved strings, so if two resources resolve to the same text, mapOf keeps
        // only the later entry and its handler.
        return mapOf(
                fragment.getString(ChatStrings.searchLink) to fun () {
                    ChatConversationsFragment.trackerOf(fragment).trackEventWithLocation("conversations_search_link")
                    fragment.startActivity(IntentFactory.homepageSearchIntent(fragment.requireContext()))
                },
                fragment.getString(ChatStrings.randomAdLink) to fun () {
                    ChatConversationsFragment.trackerOf(fragment).trackEventWithLocation("conversations_random_ad_link")
                    // startChatFlow is given two outcomes: one receives a link and opens that
                    // single ad, the other opens the homepage with true as its second argument.
                    ChatConversationsFragment.viewModelOf(fragment).startChatFlow(
                            { link -> fragment.startActivity(IntentFactory.singleAdIntent(fragment.requireContext(), link)) },
                            { fragment.startActivity(IntentFactory.homepageIntent(fragment.requireContext(), true)) }
                    )
                },
                fragment.getString(ChatStrings.postingLink) to fun () {
                    ChatConversationsFragment.trackerOf(fragment).trackEventWithLocation("conversations_posting_link")
                    fragment.startActivity(IntentFactory.postAdIntent(fragment.requireContext()))
                },

                fragment.getString(ChatStrings.searchLinkAlt) to fun () {
                    ChatConversationsFragment.trackerOf(fragment).trackEventWithLocation("conversations_search_link")
                    fragment.startActivity(IntentFactory.homepageSearchIntent(fragment.requireContext()))
                },

                fragment.getString(ChatStrings.postingLinkAlt) to fun () {
                    ChatConversationsFragment.trackerOf(fragment).trackEventWithLocation("conversations_posting_link")
                    fragment.startActivity(IntentFactory.postAdIntent(fragment.requireContext()))
                }
        )
    }
}
