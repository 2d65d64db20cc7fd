/*
 * Resolves AppConfig from the Koin container behind callbacks only when invoked, so it can serve
 * as a lazy initializer.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

class PasswordLoginActivityInjectAppConfig(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<AppConfig>(0), Function0<AppConfig> {
    override fun invoke(): AppConfig {
		// A null qualifier selects the unqualified definition, and a missing definition throws
		// instead of returning null.
		return callbacks.getKoin().get<AppConfig>(qualifier, parameters)
    }
}
