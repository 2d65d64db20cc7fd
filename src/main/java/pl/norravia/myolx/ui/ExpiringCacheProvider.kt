/*
 * Resolves an ExpiringCache from Koin on demand, so a holder such as a lazy delegate can wait
 * until first use.
 */
package pl.norravia.myolx.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.application.ExpiringCache

class ExpiringCacheProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> ExpiringCache) {
    /**
     * Fails with a Koin exception if no definition matches the qualifier.
     */
    override fun invoke(): ExpiringCache {
        return callbacks.getKoin().get<ExpiringCache>(
            qualifier, parameters)
    }
}
