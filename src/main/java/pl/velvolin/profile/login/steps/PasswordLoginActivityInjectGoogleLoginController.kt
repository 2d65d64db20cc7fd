/*
 * Resolves GoogleLoginController through the Koin container reached from callbacks, but only when
 * invoke is called, so construction never touches the container.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.profile.login.controllers.GoogleLoginController

class PasswordLoginActivityInjectGoogleLoginController(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<GoogleLoginController>(0), Function0<GoogleLoginController> {
    override fun invoke(): GoogleLoginController {
		// If no matching definition exists, Koin throws here instead of returning null.
		return callbacks.getKoin().get<GoogleLoginController>(qualifier, parameters)
    }
}
