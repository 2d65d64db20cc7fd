/*
 * Function object that resolves LocationPickData from the component's Koin container on each call.
 * It passes the qualifier and parameter definition through, and Koin throws when no matching
 * definition is registered.
 */
package pl.velvolin.fragments.postad

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norravia.location.LocationPickData

class InjectLocationPickData(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocationPickData {
    override fun invoke(): LocationPickData {
        return koinComponent.getKoin().get(LocationPickData::class, qualifier, parameters)
    }
}
