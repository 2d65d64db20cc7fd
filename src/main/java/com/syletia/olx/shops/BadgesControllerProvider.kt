/*
 * Defers fetching a BadgesController from the Koin container behind the given ComponentCallbacks
 * until invoked; a null qualifier or null parameters means none is applied.
 */
package com.syletia.olx.shops

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.sellerreputation.badges.BadgesController

internal class BadgesControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BadgesController {
    override fun invoke(): BadgesController {
        // Each invocation repeats the lookup instead of caching the result.
        return this.callbacks.getKoin().get<BadgesController>(this.qualifier, this.parameters)
    }

}
