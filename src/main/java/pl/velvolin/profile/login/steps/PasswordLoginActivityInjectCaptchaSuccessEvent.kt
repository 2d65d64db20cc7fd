package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.tracker2.account.CaptchaSuccessEvent

/**
 * Lazy provider of CaptchaSuccessEvent from the Koin container reached through callbacks. Each
 * invoke repeats the lookup.
 */
class PasswordLoginActivityInjectCaptchaSuccessEvent(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<CaptchaSuccessEvent>(0), Function0<CaptchaSuccessEvent> {
    override fun invoke(): CaptchaSuccessEvent {
		// Get throws when CaptchaSuccessEvent has no matching definition; it never returns null
		// here.
		return callbacks.getKoin().get<CaptchaSuccessEvent>(qualifier, parameters)
    }
}
