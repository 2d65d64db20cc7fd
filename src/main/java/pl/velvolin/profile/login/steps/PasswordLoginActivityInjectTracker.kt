package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Supplies Tracker from Koin when invoked. The qualifier and parameters captured at construction
 * are reused unchanged on every call.
 */
class PasswordLoginActivityInjectTracker(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<Tracker>(0), Function0<Tracker> {
    override fun invoke(): Tracker {
		// Get throws rather than returning null when Tracker cannot be resolved.
		return callbacks.getKoin().get<Tracker>(qualifier, parameters)
    }
}
