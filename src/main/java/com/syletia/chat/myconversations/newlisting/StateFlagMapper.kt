/*
 * Maps initial data to its sellingUnread flag, giving false while the data is null.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.arch.core.util.Function
import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository

internal class StateFlagMapper : Function<UnreadReadConversationsRepository.InitialData?, Boolean> {
    override fun apply(data: UnreadReadConversationsRepository.InitialData?) = data?.sellingUnread ?: false
}
