/*
 * Pairs each conversation tab with the Filter it applies and a label value from ChatStrings.
 */
package com.syletia.chat.myconversations.newlisting

import com.syletia.chat.ChatStrings
import com.syletia.chat.network.models.Filter

enum class ChatConversationsTab(val filter: Filter, val label: Int) {
    BUYING(Filter.Buying, ChatStrings.buyingLabel),
    SELLING(Filter.Selling, ChatStrings.sellingLabel);

    companion object
}
