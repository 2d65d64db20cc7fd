package pl.velvolin.profile.login.steps

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Supplies Tracker2 from Koin when invoked. The qualifier and parameters captured at construction
 * are reused unchanged on every call.
 */
class PasswordLoginActivityInjectTracker2(
    internal val callbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : Lambda<Tracker2>(0), Function0<Tracker2> {
    override fun invoke(): Tracker2 {
		// Get throws rather than returning null when Tracker2 cannot be resolved.
		return callbacks.getKoin().get<Tracker2>(qualifier, parameters)
    }
}
