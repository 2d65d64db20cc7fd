package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.profile.login.network.RegistrationViewModel

/**
 * Deferred lookup of RegistrationViewModel through the Koin instance reached from callbacks.
 * Nothing happens until invoke runs.
 */
class PasswordLoginActivityInjectRegistrationViewModel(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<RegistrationViewModel>(0), Function0<RegistrationViewModel> {
    override fun invoke(): RegistrationViewModel {
		// Every call asks Koin again and keeps no result; get throws if no matching definition
		// exists.
		return callbacks.getKoin().get<RegistrationViewModel>(qualifier, parameters)
    }
}
