package com.syletia.chat.myconversations.newlisting

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the Tracker from the Koin container each time it is invoked; the qualifier and
 * parameters are passed through unchanged.
 */
class ChatConversationsFragmentTrackerInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Tracker> {
    override operator fun invoke(): Tracker {
        return callbacks.getKoin().get(qualifier, parameters);
     }
}
