package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.tracker2.pageview.login.LoginPagePageview

/**
 * Deferred Koin lookup of LoginPagePageview through callbacks. Construction does no resolution;
 * the first invoke does.
 */
class PasswordLoginActivityInjectLoginPagePageview(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<LoginPagePageview>(0), Function0<LoginPagePageview> {
    override fun invoke(): LoginPagePageview {
		// Nothing is cached, so every call resolves again; get throws if the type is not
		// registered.
		return callbacks.getKoin().get<LoginPagePageview>(qualifier, parameters)
    }
}
