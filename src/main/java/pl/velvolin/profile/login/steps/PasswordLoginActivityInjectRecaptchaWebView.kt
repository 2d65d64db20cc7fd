/*
 * Exposes the RecaptchaV3WebViewHelper dependency as a no-argument function and keeps the
 * callbacks, qualifier and parameters needed to repeat the lookup.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import com.norravia.common.captcha.RecaptchaV3WebViewHelper
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Deferred Koin lookup of RecaptchaV3WebViewHelper. Instance sharing follows the registration, not this
 * wrapper.
 */
class PasswordLoginActivityInjectRecaptchaWebView(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<RecaptchaV3WebViewHelper>(0), Function0<RecaptchaV3WebViewHelper> {
    override fun invoke(): RecaptchaV3WebViewHelper {
		// Lookup failures, such as a missing definition, propagate as Koin exceptions to whoever
		// calls invoke.
		return callbacks.getKoin().get<RecaptchaV3WebViewHelper>(qualifier, parameters)
    }
}
