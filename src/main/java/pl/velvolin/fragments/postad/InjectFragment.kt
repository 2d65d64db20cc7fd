/*
 * Function object that gets a Fragment from the component's Koin container on each call. It
 * forwards the optional qualifier and parameters, and Koin throws if no definition matches.
 */
package pl.velvolin.fragments.postad

import androidx.fragment.app.Fragment
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectFragment(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Fragment {
    override fun invoke(): Fragment {
        return koinComponent.getKoin().get(Fragment::class, qualifier, parameters)
    }
}
