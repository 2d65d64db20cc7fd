package com.syletia.olx.shops

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker2
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Defers the Koin lookup of Tracker2 until invoked; null qualifier or parameters means none.
 */
internal class Tracker2Provider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Tracker2 {
    override fun invoke(): Tracker2 {
        return this.callbacks.getKoin().get<Tracker2>(this.qualifier, this.parameters)
    }
}
