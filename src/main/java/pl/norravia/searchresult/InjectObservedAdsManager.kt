/*
 * Gets an ObservedAdsManager from the Koin container via the given ComponentCallbacks on every
 * invocation. The optional qualifier and parameters are forwarded, and Koin throws when no
 * matching definition exists.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.helpers.managers.ObservedAdsManager

class InjectObservedAdsManager(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> ObservedAdsManager {
    override fun invoke(): ObservedAdsManager {
        return callbacks.getKoin().get<ObservedAdsManager>(qualifier, parameters)
    }
}
