/*
 * Resolves a BaxterAdManager from the Koin container reachable through the given
 * ComponentCallbacks on each invocation. It uses the optional qualifier and parameters, and Koin
 * throws if no matching definition exists.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectBaxterAdManager(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> BaxterAdManager {
    override fun invoke(): BaxterAdManager {
        return callbacks.getKoin().get<BaxterAdManager>(qualifier, parameters)
    }
}
