/*
 * Wraps a Koin lookup as a no-argument function, so both the cost of resolution and any failure
 * move from construction to the moment invoke runs.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import format.LocaleFormatter

/**
 * Provides LocaleFormatter from Koin lazily, through callbacks, with the stored qualifier and
 * parameters.
 */
class PasswordLoginActivityInjectLocaleFormatter(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<LocaleFormatter>(0), Function0<LocaleFormatter> {
    override fun invoke(): LocaleFormatter {
		// A null qualifier picks the unqualified LocaleFormatter definition, and null parameters
		// pass no arguments.
		return callbacks.getKoin().get<LocaleFormatter>(qualifier, parameters)
    }
}
