/*
 * Function object that looks up a DispatcherProvider in the component's Koin container each time
 * it is invoked. The optional qualifier and parameters are passed through, and Koin throws when
 * nothing matches.
 */
package pl.velvolin.fragments.postad

import com.norravia.common.coroutines.DispatcherProvider
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectDispatcherProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DispatcherProvider {
    override fun invoke(): DispatcherProvider {
        return koinComponent.getKoin().get(DispatcherProvider::class, qualifier, parameters)
    }
}
