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
) : (() -> ExpiringCache<String>) {
    /**
     * Koin keys definitions by KClass, so the String type argument is erased and not checked at
     * lookup.
     */
    override fun invoke(): ExpiringCache<String> {
        return callbacks.getKoin().get<ExpiringCache<String>>(
            qualifier, parameters)
    }
}
