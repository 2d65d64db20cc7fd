/*
 * Supplies a DispatcherProvider resolved from Koin through the given ComponentCallbacks at call
 * time. It uses the optional qualifier and parameters, and resolution throws if no definition
 * matches them.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import com.norravia.common.coroutines.DispatcherProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectDispatcherProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> DispatcherProvider {
    override fun invoke(): DispatcherProvider {
        return callbacks.getKoin().get<DispatcherProvider>(qualifier, parameters)
    }
}
