/*
 * Resolves a Boolean from the component's Koin container on each call. The qualifier is what tells
 * apart Boolean definitions sharing that type, and a missing definition makes Koin throw.
 */
package pl.velvolin.fragments.postad

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectBoolean(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Boolean {
    override fun invoke(): Boolean {
        return koinComponent.getKoin().get(Boolean::class, qualifier, parameters)
    }
}
