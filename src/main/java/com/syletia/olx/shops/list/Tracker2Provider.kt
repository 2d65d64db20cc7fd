package com.syletia.olx.shops.list

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker2
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves Tracker2 from Koin on every call, with the given qualifier and parameters, and caches
 * nothing.
 */
internal class Tracker2Provider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Tracker2 {
    override fun invoke(): Tracker2 {
        return callbacks.get<Tracker2>(qualifier, parameters)
    }
}
