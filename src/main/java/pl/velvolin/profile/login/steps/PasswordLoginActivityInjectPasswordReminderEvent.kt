package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.tracker2.account.PasswordReminderEvent

/**
 * Resolves PasswordReminderEvent lazily from the Koin container behind callbacks. Instance
 * sharing follows the registration, not this wrapper.
 */
class PasswordLoginActivityInjectPasswordReminderEvent(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<PasswordReminderEvent>(0), Function0<PasswordReminderEvent> {
    override fun invoke(): PasswordReminderEvent {
		// Get throws when no definition matches; a null qualifier targets the unqualified one.
		return callbacks.getKoin().get<PasswordReminderEvent>(qualifier, parameters)
    }
}
