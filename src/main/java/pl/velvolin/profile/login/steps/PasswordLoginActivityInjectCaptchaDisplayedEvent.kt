/*
 * Defers resolution of CaptchaDisplayedEvent to invoke, which fetches it from the Koin container
 * behind callbacks using the stored qualifier and parameters.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.tracker2.account.CaptchaDisplayedEvent

/**
 * Arity 0 passed to Lambda matches Function0, because invoke takes no arguments.
 */
class PasswordLoginActivityInjectCaptchaDisplayedEvent(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<CaptchaDisplayedEvent>(0), Function0<CaptchaDisplayedEvent> {
    override fun invoke(): CaptchaDisplayedEvent {
		return callbacks.getKoin().get<CaptchaDisplayedEvent>(qualifier, parameters)
    }
}
