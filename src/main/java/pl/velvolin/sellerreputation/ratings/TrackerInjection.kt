/*
 * A function object that looks up Tracker in Koin's root scope with the stored qualifier and
 * parameters on every invocation. The KoinInternalApi opt-in covers its direct access to
 * scopeRegistry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package pl.velvolin.sellerreputation.ratings

import org.koin.android.ext.android.getKoin
import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.core.qualifier.Qualifier

class TrackerInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any? {
        return callbacks.getKoin().scopeRegistry.rootScope.get(Tracker::class, qualifier, parameters)
    }
}
