package com.syletia.olx.shops

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Defers the Koin lookup of Tracker until invoked; null qualifier or parameters means none.
 */
internal class TrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Tracker {
    override fun invoke(): Tracker {
        return this.callbacks.getKoin().get<Tracker>(this.qualifier, this.parameters)
    }
}
