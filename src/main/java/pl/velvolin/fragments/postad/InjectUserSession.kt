/*
 * Function object that gets a UserSession from the component's Koin container on each call. It
 * forwards the optional qualifier and parameters, and Koin throws when no matching definition
 * exists.
 */
package pl.velvolin.fragments.postad

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.helpers.managers.UserSession

class InjectUserSession(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserSession {
    override fun invoke(): UserSession {
        return koinComponent.getKoin().get(UserSession::class, qualifier, parameters)
    }
}
