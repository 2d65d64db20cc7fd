package com.syletia.olx.shops.list

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves Tracker from Koin on every call, with the given qualifier and parameters, and caches
 * nothing.
 */
internal class TrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Tracker {
    override fun invoke(): Tracker {
        return callbacks.get<Tracker>(qualifier, parameters)
    }
}
