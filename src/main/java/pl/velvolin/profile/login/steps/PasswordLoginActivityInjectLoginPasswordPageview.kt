/*
 * Resolves LoginPasswordPageview on request through the Koin instance reached from callbacks, and
 * only when invoke runs.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.tracker2.pageview.login.LoginPasswordPageview

/**
 * The three constructor values are held unchanged and reused for every lookup.
 */
class PasswordLoginActivityInjectLoginPasswordPageview(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<LoginPasswordPageview>(0), Function0<LoginPasswordPageview> {
    override fun invoke(): LoginPasswordPageview {
		return callbacks.getKoin().get<LoginPasswordPageview>(qualifier, parameters)
    }
}
