/*
 * Obtains RegistrationClickEvent from the Koin container behind callbacks at invoke time, with the
 * stored qualifier and parameters, so creating the wrapper costs nothing.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.tracker2.account.RegistrationClickEvent

class PasswordLoginActivityInjectRegistrationClickEvent(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<RegistrationClickEvent>(0), Function0<RegistrationClickEvent> {
    override fun invoke(): RegistrationClickEvent {
		// A qualifier, when set, selects a named definition instead of the default one.
		return callbacks.getKoin().get<RegistrationClickEvent>(qualifier, parameters)
    }
}
