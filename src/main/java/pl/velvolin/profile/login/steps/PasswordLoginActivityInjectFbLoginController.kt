/*
 * Looks up FbLoginController from Koin each time invoke runs, using the callbacks' container and
 * the stored qualifier and parameters.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.profile.login.controllers.FbLoginController

class PasswordLoginActivityInjectFbLoginController(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<FbLoginController>(0), Function0<FbLoginController> {
    override fun invoke(): FbLoginController {
		// Repeated calls share one instance only if its Koin definition is a single.
		return callbacks.getKoin().get<FbLoginController>(qualifier, parameters)
    }
}
