package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.tracker2.account.LoginFacebookClickEvent

/**
 * Deferred Koin resolution of LoginFacebookClickEvent. The container is reached through callbacks
 * only at invoke time, not at construction.
 */
class PasswordLoginActivityInjectLoginFacebookClickEvent(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<LoginFacebookClickEvent>(0), Function0<LoginFacebookClickEvent> {
    override fun invoke(): LoginFacebookClickEvent {
		// Null qualifier or parameters mean the default definition with no extra arguments; an
		// unresolvable type throws.
		return callbacks.getKoin().get<LoginFacebookClickEvent>(qualifier, parameters)
    }
}
