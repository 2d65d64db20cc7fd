/*
 * Supplies AppPreferences from Koin when invoked. Construction only stores the callbacks,
 * qualifier and parameters, so nothing touches the container earlier.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.startup.prefs.AppPreferences

class PasswordLoginActivityInjectAppPreferences(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<AppPreferences>(0), Function0<AppPreferences> {
    override fun invoke(): AppPreferences {
		// Koin builds the parameters, if given, at this lookup rather than when the wrapper is
		// made.
		return callbacks.getKoin().get<AppPreferences>(qualifier, parameters)
    }
}
