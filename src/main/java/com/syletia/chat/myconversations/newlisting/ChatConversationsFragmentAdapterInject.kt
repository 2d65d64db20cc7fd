/*
 * Resolves the ChatConversationsAdapter from the Koin container reachable through the given
 * component each time it is invoked, passing the optional qualifier and parameters through
 * unchanged.
 */
package com.syletia.chat.myconversations.newlisting

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatConversationsFragmentAdapterInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ChatConversationsAdapter> {
    override operator fun invoke(): ChatConversationsAdapter {
        // Nothing is cached here, so every call repeats the container lookup.
        return callbacks.getKoin()
            .get(qualifier, parameters);
     }
}
