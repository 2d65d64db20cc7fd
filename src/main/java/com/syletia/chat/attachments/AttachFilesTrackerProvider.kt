package com.syletia.chat.attachments

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker2
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AttachFilesTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Tracker2 {
    /**
     * Resolves Tracker2 through Koin on each invoke, passing qualifier and optional parameters
     * through unchanged.
     */
    override fun invoke(): Tracker2 {
        return callbacks.get<Tracker2>(
            parameters = parameters,
            qualifier = qualifier
        )
    }

}
