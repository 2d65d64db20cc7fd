package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.profile.login.controllers.PasswordLoginController

/**
 * Provides PasswordLoginController on demand from the Koin container behind callbacks. Whether
 * calls share one instance depends on how it is registered.
 */
class PasswordLoginActivityInjectPasswordLoginController(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<PasswordLoginController>(0), Function0<PasswordLoginController> {
    override fun invoke(): PasswordLoginController {
		// Throws from get when no definition matches this type and qualifier.
		return callbacks.getKoin().get<PasswordLoginController>(qualifier, parameters)
    }
}
