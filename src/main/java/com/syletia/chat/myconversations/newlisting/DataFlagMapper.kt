/*
 * Maps initial data to its buyingUnread flag, giving false while the data is null, as after a
 * reset.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.arch.core.util.Function
import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository

internal class DataFlagMapper : Function<UnreadReadConversationsRepository.InitialData?, Boolean> {
    override fun apply(data: UnreadReadConversationsRepository.InitialData?) = data?.buyingUnread ?: false
}
