/*
 * Provides LoginGmailClickEvent lazily: invoke asks the Koin container behind callbacks for it,
 * applying the qualifier and parameters captured in the constructor.
 */
package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.tracker2.account.LoginGmailClickEvent

class PasswordLoginActivityInjectLoginGmailClickEvent(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<LoginGmailClickEvent>(0), Function0<LoginGmailClickEvent> {
    override fun invoke(): LoginGmailClickEvent {
		// Nothing is cached here, so every call performs a fresh container lookup.
		return callbacks.getKoin().get<LoginGmailClickEvent>(qualifier, parameters)
    }
}
