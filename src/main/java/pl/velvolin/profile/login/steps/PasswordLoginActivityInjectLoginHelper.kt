/*
 * Fetches LoginHelper from the Koin container behind callbacks when invoked, so the caller can
 * postpone resolving the dependency until it is first needed.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.profile.LoginHelper

class PasswordLoginActivityInjectLoginHelper(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<LoginHelper>(0), Function0<LoginHelper> {
    override fun invoke(): LoginHelper {
		// An unresolvable definition surfaces as a Koin exception at this call.
		return callbacks.getKoin().get<LoginHelper>(qualifier, parameters)
    }
}
