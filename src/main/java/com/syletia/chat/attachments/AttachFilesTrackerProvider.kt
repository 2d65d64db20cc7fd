package com.syletia.chat.attachments

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AttachFilesTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Tracker {
    /**
     * Resolves Tracker through Koin on each invoke, passing qualifier and optional parameters
     * through unchanged.
     */
    override fun invoke(): Tracker {
        return callbacks.get<Tracker>(
            parameters = parameters,
            qualifier = qualifier
        )
    }

}
